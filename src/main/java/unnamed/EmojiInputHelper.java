/*
 * Picks one emoji strategy for a TextView and forwards filter and state calls to it. Below KitKat
 * the no-op helper changes nothing. The legacy helper checks EmojiSupport.isAvailable on every
 * call and otherwise delegates to an enabled helper. The enabled helper adds or removes an
 * EmojiFilter in the view's input filters and wraps or unwraps its transformation method in an
 * EmojiTransformation. Its setEnabled stores the flag before refreshing both, since both read it.
 */
package unnamed;

import android.os.Build;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.core.util.Preconditions;

public final class EmojiInputHelper {
    public final NoOpEmojiHelper helper;

    /**
     * true goes straight to the enabled helper. false gives the legacy helper, which falls back to
     * the plain behaviour while emoji support is unavailable.
     */
    public EmojiInputHelper(TextView view, boolean expectInitializedEmoji) {
        Preconditions.checkNotNull(view, "textView cannot be null");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            helper = new NoOpEmojiHelper();
        } else if (!expectInitializedEmoji) {
            helper = new LegacyEmojiHelper(view);
        } else {
            helper = new EmojiEnabledHelper(view);
        }
    }

    /**
     * The result may be the same array or a new one, so the caller should set whatever is returned
     * on the view.
     */
    public InputFilter[] filterInputs(InputFilter[] filters) {
        return helper.filterInputs(filters);
    }
    public void setInitialized(boolean initialized) {
        helper.setInitialized(initialized);
    }
    public void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    public static class NoOpEmojiHelper {

        public NoOpEmojiHelper() {
        }

        public InputFilter[] filterInputs(InputFilter[] filters) {
            return filters;
        }

        public void setInitialized(boolean initialized) { }

        public void setEnabled(boolean enabled) { }
    }

    public static class LegacyEmojiHelper extends NoOpEmojiHelper {
        public final EmojiEnabledHelper enabledHelper;

        public LegacyEmojiHelper(TextView view) {
            enabledHelper = new EmojiEnabledHelper(view);
        }

        @Override
        public InputFilter[] filterInputs(InputFilter[] filters) {
            if (isEmojiUnsupported()) {
                return filters;
            }
            return enabledHelper.filterInputs(filters);
        }

        @Override
        public void setInitialized(boolean initialized) {
            if (isEmojiUnsupported()) {
                return;
            }
            enabledHelper.setInitialized(initialized);
        }

        @Override
        public void setEnabled(boolean enabled) {
            if (isEmojiUnsupported()) {
                // While unsupported, the flag is still recorded without touching the view, so
                // later calls made with support see the latest choice.
                enabledHelper.setEnabledNoUpdate(enabled);
                return;
            }
            enabledHelper.setEnabled(enabled);
        }

        public final boolean isEmojiUnsupported() {
            return !EmojiSupport.isAvailable();
        }
    }

    public static class EmojiEnabledHelper extends NoOpEmojiHelper {
        public final TextView textView;
        public final EmojiFilter inputFilter;
        /**
         * Starts true. filterInputs and getTransformation read it to choose between add/wrap and
         * remove/unwrap.
         */
        public boolean enabled;

        public EmojiEnabledHelper(TextView view) {
            textView = view;
            enabled = true;
            // Each helper owns one filter instance, and addEmojiFilter looks for that exact
            // instance by identity.
            inputFilter = new EmojiFilter(view);
        }

        @Override
        public InputFilter[] filterInputs(InputFilter[] filters) {
            if (!enabled) {
                return removeEmojiFilters(filters);
            }
            return addEmojiFilter(filters);
        }

        @Override
        public void setInitialized(boolean initialized) {
            if (initialized) {
                updateTransformationMethod();
            }
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            updateTransformationMethod();
            updateInputFilters();
        }

        /**
         * The match is by identity, so another EmojiFilter instance already in the array does not
         * stop an append. Example: [A, B] becomes [A, B, inputFilter] with length 3, and a second
         * call returns that array unchanged.
         */
        public final InputFilter[] addEmojiFilter(InputFilter[] filters) {
            final int length = filters.length;

            for (int i = 0; i < length; i++) {
                if (filters[i] == inputFilter) {
                    return filters;
                }
            }

            final InputFilter[] newArray = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newArray, 0, length);
            newArray[length] = inputFilter;
            return newArray;
        }

        /**
         * Records index to filter for every EmojiFilter by type, including ones this helper did
         * not create.
         */
        public final SparseArray<InputFilter> findEmojiFilters(InputFilter[] filters) {
            final SparseArray<InputFilter> inputFilterIndices = new SparseArray<>(1);

            for (int i = 0; i < filters.length; i++) {
                if (filters[i] instanceof EmojiFilter) {
                    inputFilterIndices.put(i, filters[i]);
                }
            }

            return inputFilterIndices;
        }

        /**
         * Example: [A, E1, B, E2] holds two emoji filters, so the new array has length 4 - 2 = 2
         * and is filled in order as [A, B].
         */
        public final InputFilter[] removeEmojiFilters(InputFilter[] filters) {
            final SparseArray<InputFilter> emojiFilters = findEmojiFilters(filters);

            // no emoji filters, return the original array.
            if (emojiFilters.size() == 0) {
                return filters;
            }

            final int length = filters.length;
            final InputFilter[] newArray = new InputFilter[filters.length - emojiFilters.size()];

            int newIndex = 0;
            for (int i = 0; i < length; i++) {
                // Index i is a key in the map only if position i held an emoji filter, so those
                // slots are skipped.
                if (emojiFilters.indexOfKey(i) >= 0) {
                    continue;
                }
                newArray[newIndex] = filters[i];
                newIndex++;
            }

            return newArray;
        }

        public void setEnabledNoUpdate(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Reads the view's current transformation and sets its wrapped or unwrapped form back,
         * depending on enabled.
         */
        public void updateTransformationMethod() {
            final TransformationMethod currentTransformationMethod =
                    getTransformation(textView.getTransformationMethod());
            textView.setTransformationMethod(currentTransformationMethod);
        }

        public TransformationMethod getTransformation(TransformationMethod transformationMethod) {
            if (enabled) {
                return wrapTransformation(transformationMethod);
            }

            return unwrapTransformation(transformationMethod);
        }

        public final void updateInputFilters() {
            final InputFilter[] inputFilters = textView.getFilters();
            textView.setFilters(filterInputs(inputFilters));
        }

        /**
         * Password transformations stay unwrapped. An existing EmojiTransformation is returned as
         * it is, so repeated calls never nest wrappers.
         */
        public final TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
            if (transformationMethod instanceof EmojiTransformation) {
                return transformationMethod;
            } else if (transformationMethod instanceof PasswordTransformationMethod) {
                return transformationMethod;
            }

            return new EmojiTransformation(transformationMethod);
        }

        public final TransformationMethod unwrapTransformation(
                TransformationMethod transformationMethod) {
            if (transformationMethod instanceof EmojiTransformation) {
                // Removes one layer only, giving back the method that wrapTransformation wrapped.
                return ((EmojiTransformation) transformationMethod).getWrapped();
            }
            return transformationMethod;
        }
    }
}
