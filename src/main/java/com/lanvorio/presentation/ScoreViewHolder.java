/*
 * Holds the four child views of one score row, so ScoreAdapter can reach them through the row's
 * tag without searching the view tree again.
 */
package com.lanvorio.presentation;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ScoreViewHolder {
    public ScoreViewHolder(LinearLayout layout, TextView scoreText, TextView dateText, TextView positionText) {
        super();
        this.layout = layout;
        this.scoreText = scoreText;
        this.dateText = dateText;
        this.positionText = positionText;
    }

    LinearLayout layout;

    TextView scoreText;

    TextView dateText;

    TextView positionText;
}
