/*
 * Checks for and installs app updates. update downloads a JSON descriptor and compares its
 * versionCode with the installed one; if it is newer, a dialog that cannot be dismissed without a
 * choice offers the APK download through XUpdate, which then starts the install. The nested
 * service adapts RxHttp requests to XUpdate's IUpdateHttpService, and init registers that service
 * with XUpdate. A separate helper streams a file from a URL into the public Downloads folder while
 * updating a ProgressDialog. Declining the update, finishing the download or failing it all finish
 * the calling activity.
 */
package com.torvanex.receipt.util

import android.app.Application
import android.app.ProgressDialog
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.alibaba.fastjson.JSON
import com.torvanex.receipt.R
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate._XUpdate
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import com.xuexiang.xupdate.service.OnFileDownloadListener
import com.xuexiang.xupdate.utils.UpdateUtils
import com.xuexiang.xutil.app.PathUtils
import com.xuexiang.xutil.display.HProgressDialogUtils
import com.xuexiang.xutil.file.FileIOUtils
import com.xuexiang.xutil.file.FileUtils
import com.xuexiang.xutil.tip.ToastUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlin.math.roundToInt

import rxhttp.toDownload
import rxhttp.wrapper.param.RxHttp

class UpdateUtil {

    /**
     * Each request's result or error is forwarded to the XUpdate callback it was given.
     */
    class XHttpUpdateHttpService : IUpdateHttpService {

        override fun asyncGet(
            url: String,
            params: Map<String, Any?>,
            callBack: IUpdateHttpService.Callback
        ) {
            RxHttp.get("").setUrl(url).asString()
                .subscribe({ s ->
                    callBack.onSuccess(s)
                }, { throwable ->
                    callBack.onError(throwable)
                })

        }

        override fun asyncPost(
            url: String,
            params: Map<String, Any?>,
            callBack: IUpdateHttpService.Callback
        ) {
            RxHttp.postJson("").setUrl(url).asString()
                .subscribe({ s ->
                    callBack.onSuccess(s)
                }, { throwable ->
                    callBack.onError(throwable)
                })
        }

        override fun download(
            url: String,
            path: String,
            fileName: String,
            callback: IUpdateHttpService.DownloadCallback
        ) {
            RxHttp.get("").setUrl(url)
                .asDownload(path + fileName,
                    { progress ->
                        callback.onProgress(progress.currentSize.toFloat() / progress.totalSize, progress.totalSize)
                    }, AndroidSchedulers.mainThread())
                .subscribe({ fileUrl ->
                    callback.onSuccess(File(fileUrl))
                }, { throwable ->
                    callback.onError(throwable)
                })
        }

        override fun cancelDownload(url: String) {
            ToastUtils.toast("已取消更新")
        }
    }

    companion object {

        /**
         * Base address; update appends the descriptor file name to it.
         */
        const val mUrl = "https://files.example/app/"

        const val mFileName = "jysh.txt"

        /**
         * Blocking download of path into Downloads/jyysClient.apk, overwriting any file already
         * there, with pd's max and progress counted in whole KiB. Returns null when external
         * storage is not mounted. It does synchronous network I/O, so it must run off the main
         * thread.
         */
        @Throws(Exception::class)
        fun getFileFromServer(path: String?, pd: ProgressDialog): File? {
            //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
            return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val url = URL(path)
                val conn = url.openConnection() as HttpURLConnection
                // Only the connect timeout is set. Sizes are integer KiB: a 3,000,000-byte body
                // gives a max of 2929.
                conn.connectTimeout = 5000
                //获取到文件的大小
                pd.max = conn.contentLength / 1024
                val inputStream = conn.inputStream
                val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath +
                        File.separator + "jyysClient.apk"
                val file = File(filePath)
                val fos = FileOutputStream(file)
                val bis = BufferedInputStream(inputStream)
                val buffer = ByteArray(1024)
                var len = 0
                var total = 0
                // read returns -1 at end of stream. Each chunk's real length is written and added
                // to total, so a short last chunk is counted exactly.
                while (bis.read(buffer).also { len = it } != -1) {
                    fos.write(buffer, 0, len)
                    total += len
                    pd.progress = total / 1024
                }
                fos.close()
                bis.close()
                inputStream.close()
                file
            } else {
                null
            }
        }

        /**
         * Turns on debug logging as requested, allows non-Wi-Fi networks, and uses GET for version
         * checks.
         */
        fun init(isDebug: Boolean, context: Application) {
            XUpdate.get()
                .debug(isDebug)
                .isWifiOnly(false)
                .isGet(true)                     //默认设置使用get请求检查版本
                .setIUpdateHttpService(XHttpUpdateHttpService())
                .init(context)

        }

        /**
         * Suspends until the descriptor is saved under the app's external files directory, then
         * parses it and may show a dialog on the resumed coroutine, so call it from a main-thread
         * scope. A failed download is thrown from await.
         */
        suspend fun update(context: AppCompatActivity, fileName: String = mFileName) {
            val url = mUrl + fileName
            val filePath = PathUtils.getAppExtFilePath() + "/" + fileName

            val downloadedPath = RxHttp.get(fileName)
                .setUrl(url)
                .toDownload(filePath).await()

            getFile(downloadedPath, context)
        }

        private fun getFile(filePath: String, context: AppCompatActivity) {
            val file = File(filePath)
            // A missing or blank descriptor ends the check without any message.
            if (FileUtils.isFileExists(file)) {
                val updateContent = FileIOUtils.readFile2String(file)
                Log.d("updateContent", updateContent)
                if (updateContent.isNotBlank()) {
                    parseContentDoUpdate(updateContent, context)
                }
            }
        }

        private fun parseContentDoUpdate(updateContent: String, context: AppCompatActivity) {
            // Reads versionCode, versionName, illustrate (shown as the dialog text) and url (the
            // APK address). A missing versionCode reads as 0 through getIntValue.
            val json = JSON.parseObject(updateContent)
            val versionCode = json.getIntValue("versionCode")
            val versionName = json.getString("versionName")
            val illustrate = json.getString("illustrate")
            val downloadUrl = json.getString("url")
            val updateEntity = UpdateEntity()
            updateEntity.versionCode = versionCode
            updateEntity.versionName = versionName
            updateEntity.updateContent = illustrate
            updateEntity.downloadUrl = downloadUrl
            val downLoadEntity = updateEntity.downLoadEntity
            //设置下载过程中是否显示通知栏
            downLoadEntity.isShowNotification = true

            // For example, a versionCode of 12 against an installed 11 shows the prompt, while 11
            // or lower does nothing.
            val needUpdate = versionCode > UpdateUtils.getVersionCode(context)

            updateEntity.setHasUpdate(needUpdate)
            if (needUpdate) {
                showUpdatePrompt(context, updateEntity)
            }
        }

        private fun showUpdatePrompt(context: AppCompatActivity, updateEntity: UpdateEntity) {
            // show() comes first: the custom layout and width are then applied to the dialog's
            // window, replacing the AlertDialog's own content.
            val updateDialog = AlertDialog.Builder(context).create()
            updateDialog.show()
            val window = updateDialog.window!!
            val attributes = window.attributes
            attributes.width = context.resources.getDimensionPixelOffset(R.dimen.dp_300)
            window.attributes = attributes
            val layout = View.inflate(context, R.layout.update_dialog, null)
            updateDialog.window!!.setContentView(layout)
            // Neither Back nor a touch outside closes it, so the user must choose; choosing cancel
            // also finishes the activity.
            updateDialog.setCancelable(false)
            updateDialog.setCanceledOnTouchOutside(false)
            val content = layout.findViewById<TextView>(R.id.tv_content)
            val btnPositive = layout.findViewById<Button>(R.id.btn_positive)
            val btnCancel = layout.findViewById<Button>(R.id.btn_cancel)
            content.text = updateEntity.updateContent
            btnPositive.setOnClickListener {
                downloadApk(context, updateEntity.downloadUrl)
                updateDialog.dismiss()
            }
            btnCancel.setOnClickListener {
                updateDialog.dismiss()
                context.finish()
            }
        }

        /**
         * Shows a horizontal progress dialog and downloads url into the app's external files
         * directory through XUpdate. Progress arrives as a fraction and is shown as a rounded
         * percent: 0.456 becomes 46.
         */
        private fun downloadApk(activity: AppCompatActivity, url: String) {
            HProgressDialogUtils.showHorizontalProgressDialog(activity, "正在下载", false)
            XUpdate.newBuild(activity)
                .apkCacheDir(PathUtils.getAppExtFilePath())
                .build()
                .download(url, object : OnFileDownloadListener {
                    override fun onStart() {

                    }

                    override fun onProgress(progress: Float, total: Long) {
                        HProgressDialogUtils.setProgress((progress * 100).roundToInt())
                    }

                    // The install is started here directly, and the activity is finished right
                    // after.
                    override fun onCompleted(file: File?): Boolean {
                        HProgressDialogUtils.cancel()
                        _XUpdate.startInstallApk(activity, file!!)
                        activity.finish()
                        return false
                    }

                    // On failure the progress dialog is closed, the error message is shown in a
                    // toast, and the activity still finishes.
                    override fun onError(throwable: Throwable?) {
                        HProgressDialogUtils.cancel()
                        ToastUtils.toast("安装包下载错误" + throwable?.message)
                        activity.finish()
                    }
                })
        }

    }
}
