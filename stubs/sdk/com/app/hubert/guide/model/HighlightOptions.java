package com.app.hubert.guide.model;

import android.view.View;

/** Stand-in for the NewbieGuide library: what goes with a highlight (its guide layout, its click listener). */
public class HighlightOptions {

    private final RelativeGuide relativeGuide;
    private final View.OnClickListener onClickListener;

    private HighlightOptions(RelativeGuide relativeGuide, View.OnClickListener onClickListener) {
        this.relativeGuide = relativeGuide;
        this.onClickListener = onClickListener;
    }

    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public static class Builder {
        private RelativeGuide relativeGuide;
        private View.OnClickListener onClickListener;

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            this.relativeGuide = relativeGuide;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            onClickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return new HighlightOptions(relativeGuide, onClickListener);
        }
    }
}
