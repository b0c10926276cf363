package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for barteksc's PDF viewer, a renderer that is not served: it reads the document and
 * shows "PDF, N bytes" (or "PDF not loaded") instead of its pages.
 */
public class PDFView extends TextView {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        /** Reads the stream to its end and closes it. */
        public void load() {
            if (stream == null) {
                setText("PDF not loaded");
                return;
            }
            try (InputStream in = stream) {
                setText("PDF, " + in.readAllBytes().length + " bytes");
            } catch (IOException e) {
                setText("PDF not loaded");
            }
        }
    }
}
