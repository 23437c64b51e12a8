// Stand-in for com.google.firebase.appindexing.Indexable (firebase-appindexing is not served):
// a piece of app content offered to the on-device index.
package com.google.firebase.appindexing;

public final class Indexable {
    private final String name;
    private final String url;
    private final String description;
    private final String image;

    private Indexable(Builder builder) {
        name = builder.name;
        url = builder.url;
        description = builder.description;
        image = builder.image;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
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
