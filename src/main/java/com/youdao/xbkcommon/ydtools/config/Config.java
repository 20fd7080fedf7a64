/*
 * Registry of named typed configuration entries, plus the loaders that fill them. init records the
 * directory, applies each "name:value" line of the permanent file, then the one-shot temp file,
 * and finally starts a broadcast listener. That listener writes the broadcast text as the temp
 * file and calls AppTools.commitSuicide, so the new lines are applied by the next init. parse
 * applies values from an XML stream instead. The static getters and setters cast the registered
 * entry to the expected type, so the name must be registered and its entry must be of the matching
 * type.
 */
package com.youdao.xbkcommon.ydtools.config;

import android.content.Context;
import android.content.Intent;

import com.youdao.xbkcommon.log.LogUtils;
import com.youdao.xbkcommon.utils.AppTools;
import com.youdao.xbkcommon.utils.ComUtils;
import com.youdao.xbkcommon.utils.FileUtil;
import com.youdao.xbkcommon.ydtools.BroadcastAgent;
import com.youdao.xbkcommon.ydtools.BroadcastReceiverHandleUnit;
import com.youdao.xbkcommon.ydtools.BroadcastReceiverWrapper;
import com.youdao.xbkcommon.ydtools.Responsor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Config {

    /**
     * Handles the config broadcast: the KEY extra holds lines joined by "-", so
     * "TEST_MODE:true-TEST_INT_ARRAY:1,2" becomes two lines in the temp file.
     */
    static class ConfigResponsor implements Responsor{
        @Override
        public void response(Context context, Intent intent) {
            FileUtil.makeDir(TEMP_DIR);
            String text = intent.getStringExtra(Config.KEY);
            // Missing or empty text returns before anything is written and before commitSuicide is
            // reached.
            if(text == null || text.length() == 0) return;

            String[] configs = text.split("-");
            FileUtil.write(TEMP_DIR, TEMP_CFG_FILE, configs);
            AppTools.commitSuicide();
        }
    }

    /**
     * Insertion-ordered map from key to entry, where add replaces any entry with the same key. It
     * is declared above the static block so it already exists when that block registers entries.
     */
    static LinkedHashMap<String, TypedValue<?>> mConfigs = new LinkedHashMap<String, TypedValue<?>>();
    public static void add(TypedValue<?> value){
        mConfigs.put(value.getKey(), value);
    }

    public static final String TEST_MODE = "TEST_MODE";
    public static boolean getTestMode(){
        return getBoolean(TEST_MODE);
    }

    //-------------------------增加修改项之后，需要修改该列表---------------------------------//
    static {
        // The names used here are compile-time constants, so referring to the ones declared
        // further down is fine.
        add(new BooleanValue(TEST_MODE).setDefault(false));
        add(new BooleanValue(Config.CANCEL_UPGRADE).setDefault(false));
        add(new IntArrayValue(Config.TEST_INT_ARRAY));
        // ComUtils.getVersion() is evaluated once, when the class loads.
        add(new StringValue(Config.VERSION).setDefault(ComUtils.getVersion()));
    }
    //---------------------------------------------------------------------------//
    public static LinkedHashMap<String, TypedValue<?>> GetConfigs(){
        return mConfigs;
    }

    public static final String TEST_INT_ARRAY = "TEST_INT_ARRAY";
    public static final String CANCEL_UPGRADE = "CANCEL_UPGRADE";
    public static final String VERSION = "VERSION";

    static Config mInstance;
    /**
     * Created lazily on first call; Config keeps all its state in static fields, so the instance
     * carries nothing.
     */
    public static Config Instance(){
        if(mInstance == null){
            mInstance = new Config();
        }
        return mInstance;
    }

    private Config(){
    }

    public static TypedValue<?> getValue(String name){
        // Returns null for an unregistered name, and each typed getter below then throws
        // NullPointerException.
        return mConfigs.get(name);
    }

    public static String[] getStringArray(String name){
        return  (String[]) getValue(name).get();
    }

    public static int[] getIntArray(String name){
        return (int[]) getValue(name).get();
    }

    public static boolean getBoolean(String name){
        // The cast and the unboxing need a BooleanValue holding a non-null value; otherwise they
        // throw ClassCastException or NullPointerException.
        return (Boolean) getValue(name).get();
    }

    public static int getInt(String name){
        return (Integer) getValue(name).get();
    }

    public static String getString(String name){
        return (String) getValue(name).get();
    }

    //--------------------------------------------------------------------------------//
    public static void setValue(String name, int[] value) {((IntArrayValue)getValue(name)).setValue(value);}

    public static void setValue(String name, String[] value) {((StringArrayValue)getValue(name)).setValue(value);}

    public static void setValue(String name, String[] value, int level) {((StringArrayValue)getValue(name)).setValue(value, level);}

    /**
     * Casts to IntValue, so this overload also serves ColorValue and DimensPixelValue entries.
     */
    public static void setValue(String name, int  value) {((IntValue)getValue(name)).setValue(value);}

    public static void setValue(String name, boolean  value) {((BooleanValue)getValue(name)).setValue(value);}

    public static void setValue(String name, int  value, int level) {((IntValue)getValue(name)).set(value, level);}

    public static void setValue(String name, int  value, int level, boolean hasBit) {((IntValue)getValue(name)).set(value, level, hasBit);}

    public static void setValue(String name, boolean value, int level) {((BooleanValue)getValue(name)).set(value, level);}
    //--------------------------------------------------------------------------------//
    public static BroadcastReceiverHandleUnit regListener(String name, final Runnable action, BroadcastReceiverWrapper ref){
        // Runs action for every broadcast on the entry's action string, ignoring the intent's
        // contents.
        return new BroadcastReceiverHandleUnit(getValue(name).getAction(),new Responsor() {

            @Override
            public void response(Context context, Intent intent) {
                action.run();
            }
        }, ref);
    }
    //--------------------Config file -------------------------------------------------//
    public static final String KEY = "KEY";
    /**
     * Directory for both config files, set by init; it must be set before any file is read or
     * written.
     */
    public static String TEMP_DIR;
    public static String TEMP_CFG_FILE = "temp_config.txt";
    public static String CFG_FILE = "config.txt";

    static void tryParseTempCfg(){
        parseSimpleFile(TEMP_DIR, TEMP_CFG_FILE, true);
    }

    static void parseSimpleFile(String DIR, String FILE_NAME, boolean isTemp){
        // A null result from readLines means there is nothing to apply.
        String[] configs = FileUtil.readLines(DIR, FILE_NAME);

        if(configs == null) return;

        for(String value : configs){
            // |name| : |value|
            LogUtils.event(Config.class, "TOOLS", "TryParseCfg "+value +" temp "+isTemp);

            applyToValue(value);
        }

        // The temp file is one-shot: it is deleted after its lines are applied, so they take
        // effect once. The path is joined by plain concatenation, so TEMP_DIR needs a trailing
        // separator.
        if(isTemp) FileUtil.deleteFile(DIR+FILE_NAME);
    }

    static boolean applyToValue(String text){
        if(text == null || text.length() <= 0) return false;

        // The line needs exactly one colon: "TEST_MODE:true" splits into key and value, while
        // "a:b:c" or "a" is logged and rejected.
        String[] keyvalue = text.split(":");
        if(keyvalue.length != 2){
            LogUtils.event(Config.class, "TOOLS", "Error "+text);
            return false;
        }

        TypedValue<?> value;
        value = getValue(keyvalue[0]);

        if(value == null){
            LogUtils.event(Config.class, "TOOLS", "Failed to parse value "+keyvalue[0]);
            return false;
        }else {
            // Commas become semicolons because array entries split on ";", so "1,2,3" reaches
            // IntArrayValue as "1;2;3".
            keyvalue[1] = keyvalue[1].replace(",", ";");
            value.set(keyvalue[0], keyvalue[1]);
        }
        return true;
    }

    public static void collectBroadcast(){
        // Listens on the "youdao.config.xbk" action, and ConfigResponsor handles each message.
        BroadcastAgent agent = new BroadcastAgent("youdao.config.xbk", new ConfigResponsor());
        agent.outStart();
    }

    ///////////////////////////////////////////////////////////////////////////////////

    public static boolean parse(InputStream xml){
        boolean success = false;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Rejects DOCTYPE declarations where the parser supports it. Otherwise the
                // exception is swallowed and parsing goes on without that setting.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // the parser does not support this feature
            }
            DocumentBuilder builder;
            builder = factory.newDocumentBuilder();
            Document doc = builder.parse(xml);
            Element root = doc.getDocumentElement();
            NodeList nodes = root.getChildNodes();

            for(int i = 0; i < nodes.getLength(); i++){
                Node node = nodes.item(i);
                // Only element children carry attributes, so whitespace text between elements is
                // skipped. The first attribute's text is the key and the element's text is the
                // value, so <item name="TEST_MODE">true</item> sets TEST_MODE from "true".
                if(node.hasAttributes()){
                    NamedNodeMap attrs = node.getAttributes();
                    String key = attrs.item(0).getTextContent();
                    String value = node.getTextContent();
                    parseAttributeValue(key, value);
                }
            }

            // Success means only that the XML parsed; unknown keys are logged and still count as
            // success.
            success = true;

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    private static boolean parse(File file){
        try {
            return parse(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void parseAttributeValue(String key, String value) {
        TypedValue<?> target = getValue(key);

        // Unknown keys are logged and skipped, leaving every registered entry as it was.
        if(target == null){
            LogUtils.event(Config.class, "TOOLS", "Failed to parse "+key+" = "+value);
        }else {
            target.accept(value);
        }
    }

    public static void init(String path){
        // Order matters: TEMP_DIR is set first because both files live there, then the permanent
        // file is applied, then the temp file so its lines override, then the listener starts.
        TEMP_DIR = path;
        parseSimpleFile(TEMP_DIR, CFG_FILE, false);
        tryParseTempCfg();
        Config.collectBroadcast();
    }
}
