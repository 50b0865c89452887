/*
 * Carries the filter options of a listing screen as parsed by Gson. Five JSON arrays under the
 * short keys f, g, r, y and tag each become a list of FilterMenu entries. Each entry pairs a
 * display title with a value and also holds a select flag and a position that callers set. A
 * position of -1 marks the default entry.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterMenuVoList {

    /**
     * sort
     */
    @SerializedName("f")
    List<FilterMenu> sorts;
    /**
     * theme
     */
    @SerializedName("g")
    List<FilterMenu> themes;
    /**
     * region
     */
    @SerializedName("r")
    List<FilterMenu> regions;
    /**
     * year
     */
    @SerializedName("y")
    List<FilterMenu> years;

    /**
     * template
     */
    @SerializedName("tag")
    List<FilterMenu> template;

    public List<FilterMenu> getSorts() {
        return sorts;
    }

    public void setSorts(List<FilterMenu> sorts) {
        this.sorts = sorts;
    }

    public List<FilterMenu> getThemes() {
        return themes;
    }

    public void setThemes(List<FilterMenu> themes) {
        this.themes = themes;
    }

    public List<FilterMenu> getRegions() {
        return regions;
    }

    public void setRegions(List<FilterMenu> regions) {
        this.regions = regions;
    }

    public List<FilterMenu> getYears() {
        return years;
    }

    public void setYears(List<FilterMenu> years) {
        this.years = years;
    }

    public List<FilterMenu> getTemplate() {
        return template;
    }

    /**
     * Private, so outside code cannot replace the template list; Gson fills the field directly
     * through its annotation.
     */
    private void setTemplate(List<FilterMenu> template) {
        this.template = template;
    }

    @Override
    public String toString() {
        // The template list is not part of this text.
        return "FilterMenuVoList{" +
                "sorts=" + sorts +
                ", themes=" + themes +
                ", regions=" + regions +
                ", years=" + years +
                '}';
    }

    public static class FilterMenu {
        @SerializedName("title")
        private String title;
        @SerializedName("value")
        private String value;
        /**
         * No annotation, so Gson fills this only from a JSON key named exactly select; otherwise
         * it starts false.
         */
        private boolean select;
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int pos) {
            this.position = pos;
        }

        /**
         * True only when position was set to -1. A freshly built or parsed entry has position 0,
         * so it is not the default until setPosition(-1) is called.
         */
        public boolean isDefault() {
            return this.position == -1;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public String toString() {
            // position is left out of this text.
            return "FilterMenu{" +
                    "title='" + title + '\'' +
                    ", value='" + value + '\'' +
                    ", select=" + select +
                    '}';
        }
    }

}
