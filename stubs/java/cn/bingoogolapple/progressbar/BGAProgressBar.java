// Stand-in for BGAProgressBar (cn.bingoogolapple:bga-progressbar): no registry here serves that library.
// A plain horizontal ProgressBar (0..100 unless the layout says otherwise); the app only sets its progress.
package cn.bingoogolapple.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class BGAProgressBar extends ProgressBar {
    public BGAProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
