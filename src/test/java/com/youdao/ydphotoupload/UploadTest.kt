/*
 * Uploads a generated 40x40 PNG through Upload's builder to the test server and checks that the
 * URL passed to onSuccess serves exactly the bytes that were sent.
 */
package com.youdao.ydphotoupload

import android.Manifest
import android.graphics.Bitmap
import com.youdao.uclass.ServerSetup
import com.youdao.uclass.ServerSetup.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun uploadsAPictureFileAndGivesItsAddress() {
        ServerSetup.use()
        // Read and write storage permissions are granted to the application through its shadow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = File(app.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val sent = photo.readBytes()
        var address: String? = null
        var failure: String? = null
        // Without compression the uploaded bytes stay identical to the file, which the byte
        // comparison at the end requires.
        Upload.with(app).setFile(photo).setIsCompress(false).setCallBack(object : OnUploadListener {
            override fun onSuccess(url: String) { address = url }
            override fun onFail(error: String) { failure = error }
            override fun onCanceled() {}
            override fun onProgress(current: Int, max: Int) {}
        }).start()

        // Polls until either callback has fired; a failure message fails the test before the
        // download.
        waitFor { address != null || failure != null }
        assertNull(failure)
        assertArrayEquals(sent, URL(address).readBytes())
    }
}
