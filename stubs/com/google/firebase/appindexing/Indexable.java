// Stand-in for com.google.firebase.appindexing.Indexable (firebase-appindexing is not served):
// a piece of app content offered to the on-device index.
package com.google.firebase.appindexing;

/**
 * Keeps only the url; the Builder's name, description and image are dropped, unlike the library's
 * Indexable, which carries them.
 */
public final class Indexable {
    private final String url;

    private Indexable(Builder builder) {
        url = builder.url;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private String name;
        private String url;
        private String description;
        private String image;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Indexable build() {
            if (name == null || url == null) {
                throw new IllegalStateException("An indexable needs a name and a url");
            }
            return new Indexable(this);
        }
    }
}
