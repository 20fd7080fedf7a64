/*
 * Registers the app module's mapper in the constructor, so every lookup through the merged mapper
 * can reach it.
 */
package androidx.databinding;

/**
 * The app's mapper: joins the app module's mapper, which brings in those of the modules it
 * depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.youdao.uclass.DataBinderMapperImpl());
    }
}
