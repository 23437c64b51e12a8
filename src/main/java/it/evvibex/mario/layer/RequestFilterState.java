/*
 * Holds three independent filter-and-sort pairs in one @Singleton object. Each RequestFilter keeps
 * a count range, a score range, lowercase status names, tags, keywords and a three-state flag.
 * hasActiveFilter reports whether any of these differs from its default. The set getters return
 * list copies, so changes must go through the add and remove methods.
 */
package it.evvibex.mario.layer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import it.evvibex.mario.model.net.WorkerQuote;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class RequestFilterState {

    @Inject public RequestFilterState() {}

    public final RequestFilter primaryFilter = new RequestFilter();
    /**
     * The primary pair sorts by created_at descending and the other two by updated_at descending;
     * SortOrder fields are public and mutable, so callers change them in place.
     */
    public final SortOrder primarySort = new SortOrder("created_at", "desc");

    public final RequestFilter secondaryFilter = new RequestFilter();
    public final SortOrder secondarySort = new SortOrder("updated_at", "desc");

    public final RequestFilter tertiaryFilter = new RequestFilter();
    public final SortOrder tertiarySort = new SortOrder("updated_at", "desc");

    public static final class SortOrder {
        @NonNull public String field;
        @NonNull public String direction;
        SortOrder(@NonNull String field, @NonNull String direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    public static final class RequestFilter {
        /**
         * Index 0 is the minimum and index 1 the maximum; -1 as maximum counts as no bound,
         * because hasActiveFilter treats any maximum from 0 up as active, so setCountMax(0)
         * activates the filter.
         */
        private final int[] countRange = new int[] { 0, -1 };
        /**
         * The defaults span the full 0 to 5 scale; a minimum above 0 or a maximum below 5 counts
         * as active.
         */
        private final int[] scoreRange = new int[] { 0, 5 };
        private final Set<String> statuses = new HashSet<>();

        /**
         * Null means the flag is not filtered; either true or false makes hasActiveFilter return
         * true.
         */
        @Nullable private Boolean flag = null;

        private final Set<String> tags = new HashSet<>();

        private final Set<String> keywords = new HashSet<>();

        public boolean hasActiveFilter() {
            return countRange[0] > 0 || countRange[1] >= 0 || scoreRange[0] > 0 || scoreRange[1] < 5 || !statuses.isEmpty() || !tags.isEmpty() || !keywords.isEmpty() || flag != null;
        }

        public int getCountMin() {
            return countRange[0];
        }

        public void setCountMax(int countMax) {
            countRange[1] = countMax;
        }

        public int getCountMax() {
            return countRange[1];
        }

        public int getScoreMin() {
            return scoreRange[0];
        }

        public int getScoreMax() {
            return scoreRange[1];
        }

        public void addStatus(@NonNull WorkerQuote.Status status) {
            // Stored as the lowercase constant name using Locale.US, so the text is the same on
            // every device locale; adding the same status twice has no further effect.
            statuses.add(status.name().toLowerCase(Locale.US));
        }

        public void removeStatus(@NonNull WorkerQuote.Status status) {
            statuses.remove(status.name().toLowerCase(Locale.US));
        }

        public boolean hasStatus(@NonNull WorkerQuote.Status status) {
            return statuses.contains(status.name().toLowerCase(Locale.US));
        }

        @Nullable
        public Boolean getFlag() {
            return flag;
        }

        public void setFlag(@Nullable Boolean flag) {
            this.flag = flag;
        }

        /**
         * The backing HashSet gives no particular order, so the list order is not defined.
         */
        public List<String> getStatuses() {
            return new ArrayList<>(statuses);
        }

        public void addTag(@NonNull String tag) {
            tags.add(tag);
        }

        public void removeTag(@NonNull String tag) {
            tags.remove(tag);
        }

        public List<String> getTags() {
            return new ArrayList<>(tags);
        }

        public void addKeyword(@NonNull String keyword) {
            keywords.add(keyword);
        }

        public void removeKeyword(@NonNull String keyword) {
            keywords.remove(keyword);
        }

        public List<String> getKeywords() {
            return new ArrayList<>(keywords);
        }
    }
}
