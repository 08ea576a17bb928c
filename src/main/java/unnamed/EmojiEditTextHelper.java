/*
 * Adds emoji handling to an EditText by picking one of two strategies in the constructor. Below
 * KITKAT the base strategy passes key listeners and input connections through unchanged and
 * ignores setEnabled. From KITKAT on, the Api19 strategy installs an emoji text watcher and
 * editable factory, and wraps listeners and connections in emoji-aware versions. The outer methods
 * only delegate to the chosen mImpl.
 */
package unnamed;

import android.os.Build;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.core.util.Preconditions;

public final class EmojiEditTextHelper {
   public final EmojiEditTextHelper.EmojiEditTextHelperBase mImpl;
   public int mEmojiCount = 0;
   public int mMaxEmojiCount = Integer.MAX_VALUE;

   public EmojiEditTextHelper(EditText editText, boolean watcherFlag) {
      Preconditions.checkNotNull(editText, "editText cannot be null");
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
         this.mImpl = new EmojiEditTextHelper.EmojiEditTextHelperBase();
      } else {
         this.mImpl = new EmojiEditTextHelper.EmojiEditTextHelperApi19(editText, watcherFlag);
      }
   }

   public KeyListener processKeyListener(KeyListener keyListener) {
      return this.mImpl.processKeyListener(keyListener);
   }

   public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
      // A null connection is returned as null without reaching the strategy.
      return inputConnection == null ? null : this.mImpl.onCreateInputConnection(inputConnection, editorInfo);
   }

   public void setEnabled(boolean enabled) {
      this.mImpl.setEnabled(enabled);
   }

   public static class EmojiEditTextHelperApi19 extends EmojiEditTextHelper.EmojiEditTextHelperBase {
      public final EditText mEditText;
      public final EmojiTextWatcher mTextWatcher;

      public EmojiEditTextHelperApi19(EditText editText, boolean watcherFlag) {
         this.mEditText = editText;
         this.mTextWatcher = new EmojiTextWatcher(editText, watcherFlag);
         // The watcher and factory are installed right away, so building the helper changes the
         // EditText at once.
         editText.addTextChangedListener(this.mTextWatcher);
         editText.setEditableFactory(EmojiEditableFactory.getInstance());
      }

      @Override
      public KeyListener processKeyListener(KeyListener keyListener) {
         // A listener that is already wrapped is returned as it is, so repeated calls never stack
         // wrappers; null stays null and a NumberKeyListener is left unwrapped.
         if (keyListener instanceof EmojiKeyListener) {
            return keyListener;
         } else if (keyListener == null) {
            return null;
         } else {
            return keyListener instanceof NumberKeyListener ? keyListener : new EmojiKeyListener(keyListener);
         }
      }

      @Override
      public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
         // Already-wrapped connections pass through for the same reason as key listeners.
         return inputConnection instanceof EmojiInputConnection ? inputConnection : new EmojiInputConnection(this.mEditText, inputConnection, editorInfo);
      }

      @Override
      public void setEnabled(boolean enabled) {
         // Only the text watcher is switched; the listener and connection wrappers stay in place.
         this.mTextWatcher.setEnabled(enabled);
      }
   }

   public static class EmojiEditTextHelperBase {
      public KeyListener processKeyListener(KeyListener keyListener) {
         return keyListener;
      }

      public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
         return inputConnection;
      }

      public void setEnabled(boolean enabled) {
      }
   }
}
