/*
 * Launches DemoActivity with the input string in the "name" extra and returns its "result" extra.
 */
package com.youdao.uclass.assistant.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class CustomActivityResultContract : ActivityResultContract<String, String>() {
    override fun createIntent(context: Context, input: String): Intent {
        // 待传递的参数
        return Intent(context, DemoActivity::class.java).putExtra("name", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String {
        //解析返回的数据
        val result = intent?.getStringExtra("result")
        // Returns an empty string unless the result is RESULT_OK and the extra is present, so
        // callers can't tell a cancel from a missing value.
        return if(resultCode == Activity.RESULT_OK && result != null) {
            result
        } else ""
    }
}
