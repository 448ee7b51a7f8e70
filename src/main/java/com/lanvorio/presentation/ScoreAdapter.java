/*
 * Turns the list of ScoreEntry objects into rows showing rank, score and formatted date, striped
 * in two alternating colors. getView inflates a row only when no recycled view is offered and
 * stores its child views in a ScoreViewHolder tag. On reuse it reads those views back from the
 * tag, so each row's views are looked up once. The list passed in is kept and indexed directly by
 * position, so its order is the displayed ranking.
 */
package com.lanvorio.presentation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvizo.panda.screen.prank.R;
import com.lanvorio.model.ScoreEntry;

import java.text.SimpleDateFormat;
import java.util.List;

public final class ScoreAdapter extends ArrayAdapter<ScoreEntry> {

    private List<ScoreEntry> scores;

    private Activity activity;

    private SimpleDateFormat dateFormat;

    public ScoreAdapter(Activity activity, List<ScoreEntry> scores) {
        super(activity, R.layout.item_list_scores, scores);
        this.scores = scores;
        this.activity = activity;
        // Dates display as day/month/year with 24-hour time, unlike the compact pattern
        // RatingActivity parses them from.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ScoreViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.item_list_scores, null);

            final LinearLayout layout = convertView.findViewById(R.id.layoutItemScore);
            final TextView scoreText = convertView.findViewById(R.id.textViewScoreRating);
            final TextView dateText = convertView.findViewById(R.id.textViewDateScoreRating);
            final TextView positionText = convertView.findViewById(R.id.textViewPosScoreRating);

            holder = new ScoreViewHolder(layout, scoreText, dateText, positionText);
            convertView.setTag(holder);
        } else {
            holder = (ScoreViewHolder) convertView.getTag();
        }

        // Rank is position plus one, so the first entry shows 1.
        holder.positionText.setText((position + 1) + "");
        holder.scoreText.setText(scores.get(position).score + "");
        holder.dateText.setText(dateFormat.format(scores.get(position).date));

        // Both branches set the background because a recycled row keeps the color of its previous
        // position. Position 0 is SlateGray, 1 is LightSteelBlue, and so on.
        if (position % 2 == 0) {
            holder.layout.setBackgroundResource(R.color.SlateGray);
            holder.positionText.setBackgroundResource(R.color.SlateGray);
        } else {
            holder.layout.setBackgroundResource(R.color.LightSteelBlue);
            holder.positionText.setBackgroundResource(R.color.LightSteelBlue);
        }
        return convertView;
    }
}
