/*
 * A start screen bound to ActivityStartBinding through BaseVBActivity. All three setup hooks are
 * empty, so it reads no intent and sets no listeners.
 */
package com.youdao.uclass.activity

import android.os.Bundle
import com.youdao.uclass.base.activity.BaseVBActivity
import com.youdao.uclass.databinding.ActivityStartBinding

class StartActivity : BaseVBActivity<ActivityStartBinding>() {

    override fun readIntent() {

    }

    override fun initControls(savedInstanceState: Bundle?) {

    }

    override fun setListeners() {

    }
}
