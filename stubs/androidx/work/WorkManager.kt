// Stand-in for WorkManager, which no registry here serves: enqueue runs the worker at once.
package androidx.work

import android.content.Context

class Data(private val values: Map<String, ByteArray>) {
    fun getByteArray(key: String) = values[key]

    class Builder : HashMap<String, ByteArray>() {
        fun putByteArray(key: String, value: ByteArray) = apply { put(key, value) }
        fun build() = Data(toMap())
    }
}

class WorkerParameters(val inputData: Data)

abstract class Worker(val applicationContext: Context, workerParams: WorkerParameters) {
    val inputData = workerParams.inputData

    abstract fun doWork(): Result

    data class Result(val success: Boolean) {
        companion object {
            fun success() = Result(true)
            fun failure() = Result(false)
        }
    }
}

class OneTimeWorkRequest(val workerClass: Class<out Worker>, val inputData: Data) {
    class Builder(private val workerClass: Class<out Worker>) {
        private lateinit var inputData: Data
        fun setInputData(inputData: Data) = apply { this.inputData = inputData }
        /**
         * Calling build without setInputData throws here, since inputData is lateinit; the real
         * builder falls back to empty input data.
         */
        fun build() = OneTimeWorkRequest(workerClass, inputData)
    }
}

class WorkManager(private val context: Context) {
    fun enqueue(request: OneTimeWorkRequest) {
        request.workerClass.getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context, WorkerParameters(request.inputData)).doWork()
    }

    companion object {
        fun getInstance(context: Context) = WorkManager(context.applicationContext)
    }
}
