// Stand-in for the maker's JS bridge library (com.youdao.jssdk), which no registry serves: a
// data type of the bridge's calls.
package com.youdao.jssdk.model;

public class ImageInfo {
}
