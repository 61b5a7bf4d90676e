/*
 * Plain data holder filled through setters and read through getters. It holds two lists, one of
 * BannerEntity and one of ArticleEntity, and each entry is a set of string fields with no logic.
 */
package com.valvolor.gps.entity.ApiResulte;

import java.util.List;

/**
 * 小报 reply: banners on top, articles below.
 */
public class SpreardAreaResulte {
    /**
     * Stays null until setBanner runs, so readers must handle null as well as an empty list; the
     * same holds for article.
     */
    private List<BannerEntity> banner;
    private List<ArticleEntity> article;

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public List<ArticleEntity> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleEntity> article) {
        this.article = article;
    }

    /**
     * One banner entry: a title, the url it links to and the focus_photo image address, all plain
     * strings that may be null.
     */
    public static class BannerEntity {
        private String title;
        private String url;
        private String focus_photo;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFocus_photo() {
            return focus_photo;
        }

        public void setFocus_photo(String focus_photo) {
            this.focus_photo = focus_photo;
        }
    }

    /**
     * One article entry: the title, label and list_photo shown in a list, the url to open, and
     * share_message with share_photo used when the article is shared.
     */
    public static class ArticleEntity {
        private String title;
        private String label;
        private String list_photo;
        private String url;
        /**
         * Share text and image are kept apart from title and list_photo, so a shared post can
         * differ from the list entry.
         */
        private String share_message;
        private String share_photo;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getList_photo() {
            return list_photo;
        }

        public void setList_photo(String list_photo) {
            this.list_photo = list_photo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShare_message() {
            return share_message;
        }

        public void setShare_message(String share_message) {
            this.share_message = share_message;
        }

        public String getShare_photo() {
            return share_photo;
        }

        public void setShare_photo(String share_photo) {
            this.share_photo = share_photo;
        }
    }
}
