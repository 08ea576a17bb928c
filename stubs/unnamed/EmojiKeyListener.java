package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

/**
 * Stand-in for androidx.emoji's key listener (emoji is not on the class path); only the
 * constructor and the KeyListener type EmojiEditTextHelper uses.
 */
public class EmojiKeyListener implements KeyListener {
    public EmojiKeyListener(KeyListener keyListener) {
    }

    /**
     * Ignores the wrapped listener, to which the library's listener defers.
     */
    @Override
    public int getInputType() {
        return 0;
    }

    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return false;
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
    }
}
