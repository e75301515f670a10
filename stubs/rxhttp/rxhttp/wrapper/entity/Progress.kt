// Stand-in for RxHttp's Progress: bytes written so far and the total size of a download.
package rxhttp.wrapper.entity

class Progress(val currentSize: Long, val totalSize: Long)
