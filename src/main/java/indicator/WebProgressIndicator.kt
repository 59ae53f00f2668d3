package indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/** A thin bar across the top of a web page that shows how far the page has loaded. */
class WebProgressIndicator(context: Context) : View(context) {

    private val paint = Paint().apply { color = 0xFF1F6FE5.toInt() }

    var progress = 0
        private set

    fun setProgress(newProgress: Int) {
        progress = newProgress.coerceIn(0, 100)
        invalidate()
    }

    fun reset() {
        setProgress(0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
    }
}
