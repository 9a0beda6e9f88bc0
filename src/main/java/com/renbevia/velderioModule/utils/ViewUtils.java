package com.renbevia.velderioModule.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.betSlip.BetSlipPanel;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.Game;

public class ViewUtils {

    private static final int DURATION = 200;

    /**
     * Shows the event's price, selected while it is on the bet slip; a tap puts it on the slip or
     * takes it off, or in quick-bet mode bets on it at once.
     */
    public static void setPriceView(TextView priceView, final Event event) {
        priceView.setText(event.getEventPriceString());
        // The selected state follows whether the event's id is on the bet slip.
        priceView.setSelected(BetSlipController.getBetSlip().contains(event.getId()));
        priceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In quick-bet mode the bet slip and the selected state stay unchanged.
                if (DataController.isQuickBetChecked) {
                    BetSlipPanel.placeQuickBet(v, event);
                } else {
                    // The value toggleEvent returns becomes the view's selected state.
                    v.setSelected(BetSlipController.getBetSlip().toggleEvent(event));
                }
            }
        });
    }

    /**
     * The teams of a game, or the name of a race, which has no second team.
     */
    public static String getGameTitle(Game game) {
        // A null or empty second name means no second team, so only the first name is shown.
        return game.getTeam2Name() == null || game.getTeam2Name().isEmpty() ? game.getTeam1Name()
                : game.getTeam1Name() + " - " + game.getTeam2Name();
    }

    /**
     * A list row with a name and the event's price.
     */
    public static View getPriceRow(View convertView, ViewGroup parent, String name, Event event) {
        // A reused row gets a new name, price and click listener, so nothing from its earlier
        // event remains.
        View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.price_row, parent, false);
        ((TextView) row.findViewById(R.id.row_name)).setText(name);
        setPriceView((TextView) row.findViewById(R.id.row_price), event);
        return row;
    }

    /**
     * Shows the view, growing it from nothing to its full height.
     */
    public static void expand(final LinearLayout view) {
        // Measured at the parent's current width with no height limit to get the full content
        // height. The parent must already be laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // The height is set to 0 before the view becomes visible, so it never shows at full size
        // first.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Grows linearly: with a targetHeight of 300, the height is 150 at 0.5. At the end
                // it becomes WRAP_CONTENT, so later content changes still resize the view.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view to nothing, then hides it.
     */
    public static void collapse(final LinearLayout view) {
        // Uses the last measured height, so the view must have been laid out.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // At the end the view is hidden and set back to WRAP_CONTENT, so a later
                    // expand measures it afresh.
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // With an initialHeight of 300 at 0.25, the height is 300 - 75 = 225.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    // The fields' texts, or null when one is empty, which is then marked.
    public static String[] texts(EditText... fields) {
        // Stops at the first empty field: only that field gets an error, and later fields are not
        // checked.
        String[] texts = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            texts[i] = fields[i].getText().toString();
            // Text is not trimmed, so a field holding only spaces passes.
            if (texts[i].isEmpty()) {
                fields[i].setError(fields[i].getContext().getString(R.string.field_required));
                return null;
            }
        }
        return texts;
    }
}
