package com.youdao.xbklive.data

/**
 * A hand-up state in public.handup: 1 hand raised, 2 hand lowered.
 */
data class HandUpBean(var status: Int = 0)
