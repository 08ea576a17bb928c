package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Stand-in for the PDF view of the android-pdf-viewer library, whose renderer is native code built
 * for devices only: load() keeps the stream it was given and shows the view; no page is drawn.
 */
public class PDFView extends View {
    public InputStream stream;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        public final InputStream stream;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public void load() {
            PDFView.this.stream = stream;
            setVisibility(VISIBLE);
        }
    }
}
