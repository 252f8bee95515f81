/*
 * Immutable set of a guide pager's inputs, assembled with a fluent Builder. GlideViewPager takes
 * the page count from data, draws the dots on indicator and toggles startButton on the last page.
 */
package cn.com.privemex.widget.pager.config;

import android.widget.Button;

import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;

import java.util.List;

/**
 * What a paged guide shows: one page per data item, an indicator, and a start button that appears
 * on the last page.
 */
public class PageConfig {

    public final List<?> data;
    public final NormalIndicator indicator;
    public final Button startButton;

    /**
     * Copies the builder's fields, so later builder calls do not change a config already built.
     * Fields never set stay null.
     */
    private PageConfig(Builder<?> builder) {
        data = builder.data;
        indicator = builder.indicator;
        startButton = builder.startButton;
    }

    /**
     * T types only setData; the built config keeps the list as List<?>. GlideViewPager uses all
     * three fields, so each must be set before build.
     */
    public static class Builder<T> {
        private List<T> data;
        private NormalIndicator indicator;
        private Button startButton;

        public Builder<T> setData(List<T> data) {
            this.data = data;
            return this;
        }

        public Builder<T> setIndicator(NormalIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> setStartButton(Button startButton) {
            this.startButton = startButton;
            return this;
        }

        public PageConfig build() {
            return new PageConfig(this);
        }
    }
}
