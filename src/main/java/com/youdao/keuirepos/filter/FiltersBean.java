/*
 * Plain data holder for one filter group and its options; the getters and setters make no checks.
 * The adapter flips OptionBean.chosen in place when an option is clicked, so the same objects
 * carry the user's picks back to whoever owns the list.
 */
package com.youdao.keuirepos.filter;

import java.util.List;

/** One filter group: how many columns its grid has and the options to choose from. */
public class FiltersBean {
    /**
     * Not range-checked here; it is 0 until set.
     */
    private int columnNum;
    /**
     * Returned as it is, not copied, so callers share one list.
     */
    private List<OptionBean> options;

    public int getColumnNum() {
        return columnNum;
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    public List<OptionBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionBean> options) {
        this.options = options;
    }

    /** One option: its label and whether the user has chosen it. */
    public static class OptionBean {
        private String name;
        /**
         * False for a new option; only setChosen changes it.
         */
        private boolean chosen;

        public OptionBean() {
        }

        public OptionBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChosen() {
            return chosen;
        }

        public void setChosen(boolean chosen) {
            this.chosen = chosen;
        }
    }
}
