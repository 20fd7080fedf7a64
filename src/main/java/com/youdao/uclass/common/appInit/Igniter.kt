package com.youdao.uclass.common.appInit

/**
 * 初始化器的标记接口：[ModuleIgniter]与[FunIgniter]都是点火器
 */
interface Igniter
