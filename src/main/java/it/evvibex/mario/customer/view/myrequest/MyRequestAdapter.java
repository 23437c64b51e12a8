/*
 * Feeds a RecyclerView with one row per chosen category followed by one row per answered question,
 * all in the same title-and-text layout. updateItems copies the given lists into the adapter's own
 * lists, so later changes to the caller's lists only show after another call. It does not notify
 * the RecyclerView itself.
 */
package it.evvibex.mario.customer.view.myrequest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.model.net.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a request's details: first the sub-categories chosen below the main one, labelled by
 * their level like the steps of the new-request screens, then the answered questions.
 */
class MyRequestAdapter extends RecyclerView.Adapter<MyRequestAdapter.DetailViewHolder> {

    private final Context context;
    /**
     * Own copies, refilled in place by updateItems; the final fields mean the adapter always reads
     * the same two list objects.
     */
    private final List<Category> categories = new ArrayList<>();
    private final List<Category> questions = new ArrayList<>();

    MyRequestAdapter(Context context, List<Category> categories, List<Category> questions) {
        this.context = context;
        updateItems(categories, questions);
    }

    /**
     * Either list may be null. Questions without an answer are left out.
     */
    void updateItems(List<Category> categories, List<Category> questions) {
        // Clearing first makes each call replace the rows rather than append to them.
        this.categories.clear();
        this.questions.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        if (questions != null) {
            for (Category question : questions) {
                if (question != null && question.hasAnswers()) {
                    this.questions.add(question);
                }
            }
        }
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_customer_myrequest_detail, parent, false);
        DetailViewHolder holder = new DetailViewHolder(view);
        holder.titleView = view.findViewById(R.id.title);
        holder.textView = view.findViewById(R.id.text);
        return holder;
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        // Positions below categories.size() are categories; the rest map into questions by
        // subtracting that size. Example: 2 categories and 3 questions give 5 rows, and position 3
        // shows question 1.
        if (position < categories.size()) {
            Category category = categories.get(position);
            // Only the first two category rows get their own label; every category row from
            // position 2 on shares the other-info label.
            int label = position == 0 ? R.string.customer_work_object
                    : position == 1 ? R.string.customer_workTypologies : R.string.customer_otherInfo;
            holder.titleView.setText(context.getString(label));
            // A category with an empty or missing value shows its name instead.
            holder.textView.setText(Utils2.isEmptyText(category.getValue()) ? category.getName() : category.getValue());
        } else {
            Category question = questions.get(position - categories.size());
            holder.titleView.setText(question.getName());
            // Several answers are shown one per line.
            holder.textView.setText(TextUtils.join("\n", question.getAnswers()));
        }
    }

    @Override
    public int getItemCount() {
        return categories.size() + questions.size();
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView textView;

        DetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
