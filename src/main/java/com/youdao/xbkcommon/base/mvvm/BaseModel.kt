package com.youdao.xbkcommon.base.mvvm

/**
 * MVVM中M 数据仓库
 * */
class BaseModel
