/*
 * Shows the options of one picklist Question as rows with either a radio button or a checkbox, and
 * writes the user's choice back into that question. The adapter holds the parent question, and its
 * option list, also Question objects, is both the row data and the place where each option's
 * checked flag lives. bindHolder copies those flags into the row controls and sends every tap on
 * the row, its frame or either control to selectItem. selectItem updates the flags, stores the
 * selected id or ids on the parent, redraws all rows and then notifies the selection listener.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import it.evvibex.mario.R;
import it.evvibex.mario.customer.model.vo.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Question}.
 */
class QuestionPicklistAdapter extends RecyclerView.Adapter<QuestionPicklistAdapter.PickViewHolder> {

    /**
     * Called after every selectItem with the parent question; it may be null, in which case the
     * selection is only stored.
     */
    private QuestionSelectionListener selectionListener;
    private Question question;
    private Context ctx;

    QuestionPicklistAdapter(Context ctx, Question question) {
        this.ctx = ctx;
        this.question = question;
    }


    /**
     * Holds the row's views, looked up once in createHolder so that binding needs no further
     * lookups.
     */
    static class PickViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView label;
        CheckBox checkBox;
        RadioButton radioButton;
        FrameLayout frameLayout;

        PickViewHolder(View view) {
            super(view);
        }
    }


    public PickViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_customer_question_picklist, parent, false);
        PickViewHolder holder = new PickViewHolder(view);
        holder.root = view.findViewById(R.id.pickelement_root);
        holder.label = view.findViewById(R.id.pickerelement_label);
        holder.checkBox = view.findViewById(R.id.pickerelement_checkbox);
        holder.radioButton = view.findViewById(R.id.pickerelement_radio);
        holder.frameLayout = view.findViewById(R.id.frame_layout);
        return holder;
    }

    public void bindHolder(PickViewHolder holder, int position) {
        // This local is the option at the position and shadows the parent question field; it is
        // null for an out-of-range position.
        Question question = getQuestion(position);

        // Both controls start hidden because holders are recycled, and only the one that matches
        // the selection mode is shown again below.
        holder.checkBox.setVisibility(View.GONE);
        holder.radioButton.setVisibility(View.GONE);

        if (question != null) {

            if (question.getTitle() != null) {
                holder.label.setText(question.getTitle());
            }

            // Detach listeners so restoring the checked state does not trigger a selection
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.radioButton.setOnCheckedChangeListener(null);

            if (question.isChecked()) {
                holder.checkBox.setChecked(true);
                holder.radioButton.setChecked(true);
            }
            else {
                holder.checkBox.setChecked(false);
                holder.radioButton.setChecked(false);
            }

            // A category type of picklist_single, in any case, shows radio buttons; every other
            // category type shows checkboxes.
            if(isSingleSelection()){
                holder.radioButton.setVisibility(View.VISIBLE);
            }
            else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }

            // Each listener captures the position from this bind; the rebind after
            // notifyDataSetChanged replaces it.
            holder.root.setOnClickListener(view -> {
                selectItem(position);
            });
            holder.frameLayout.setOnClickListener(view -> {
                selectItem(position);
            });

            holder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                selectItem(position);
            });
            holder.radioButton.setOnCheckedChangeListener((compoundButton, b) -> {
                selectItem(position);
            });
        }
    }

    @Override
    public PickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PickViewHolder holder, int position) {

        bindHolder(holder, position);

    }

    /**
     * Example with options A, B, C and A checked. In single mode, tapping C unchecks A and B,
     * checks C, collects [C] and sets the value to C's id. In multi mode, tapping C toggles it on
     * and collects [A, C] as the values, and tapping A again toggles A off. In single mode,
     * tapping the option that is already checked keeps it checked.
     */
    void selectItem(int position) {
        String selectedId = null;
        List<String> selectedValues = new ArrayList<>();

        if (getOptions() != null) {
            if (getQuestion(position) != null) {
                selectedId = getQuestion(position).getId();
            }

            // Walks every option, so selectedValues ends up with the ids of all checked options in
            // list order, not just the tapped one.
            for (int i = 0; i < getOptions().size(); i++) {
                if (i == position) {
                    if(isSingleSelection()){
                        getOptions().get(i).setChecked(true);
                    }
                    else {
                        getOptions().get(i).setChecked(!getOptions().get(i).isChecked());
                    }

                    if (getQuestion(i).isChecked()) {
                        selectedValues.add(getQuestion(i).getId());
                    }
                }
                else {
                    if(isSingleSelection()){
                        getOptions().get(i).setChecked(false);
                    }

                    if (getQuestion(i).isChecked()) {
                        selectedValues.add(getQuestion(i).getId());
                    }
                }
            }
        }

        // Single-choice questions store just the tapped option's id; other questions store the
        // whole list, which is empty when nothing is checked.
        if (question != null) {
            if (question.getCategoryType() != null && question.getCategoryType().equalsIgnoreCase("picklist_single")) {
                question.setValue(selectedId);
            }
            else {
                question.setValues(selectedValues);
            }
        }
        // Redraws every row because in single mode one tap can change other rows too.
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onQuestionSelected(question);
        }
    }

    /**
     * Returns null instead of throwing for a negative or too-large position, or when the question
     * has no options.
     */
    private Question getQuestion(int position) {
        if (getOptions() != null && position >= 0 && position < getOptions().size()) {
            return getOptions().get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return (question != null && question.getOptions() != null) ? question.getOptions().size() : 0;
    }

    List<Question> getOptions() {
        return question == null ? null : question.getOptions();
    }

    void setSelectionListener(QuestionSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    boolean isSingleSelection(){
        return question != null && question.getCategoryType() != null && question.getCategoryType().equalsIgnoreCase("picklist_single");
    }

    interface QuestionSelectionListener {
        void onQuestionSelected(Question question);
    }
}
