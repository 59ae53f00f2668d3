/*
 * A clickable text span that carries an optional payload of type T and draws its text in the
 * stored color without an underline; clicking does nothing unless a subclass overrides onClick.
 */
package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class TypedClickableSpan<T> extends ClickableSpan {
    public T data;
    public int color;

    public TypedClickableSpan(int color) {
        this.color = color;
    }

    public TypedClickableSpan(T data, int color) {
        this.color = color;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    public void onClick(@NonNull View view) {

    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
        //修改颜色
        textPaint.setColor(color);
    }
}
