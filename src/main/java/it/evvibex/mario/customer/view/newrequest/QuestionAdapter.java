/*
 * Renders a list of Question objects as an input form, showing on each row only the input that
 * matches the question's category type: a text box, a number box, a nested picklist through
 * QuestionPicklistAdapter, or a year field that opens a NumberPicker dialog. Each input writes the
 * answer directly into its Question, and each change reports the total count and the answered
 * count from countAnswered to an optional AnswerListener. Holders are recycled, so bindHolder
 * resets visibility and detaches the previous row's watchers before attaching new ones bound to
 * the current question.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.callbacks.ItemClickListener;
import it.evvibex.mario.customer.model.vo.Question;
import it.evvibex.mario.customer.utils.CollectionUtils;
import it.evvibex.mario.customer.utils.DebugLog;
import it.evvibex.mario.customer.utils.WrapContentLayoutManager;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {


    private Context context;
    private List<Question> questions;
    private AnswerListener answerListener;

    QuestionAdapter(final NewRequestQuestionsActivity newRequestQuestionsActivity, final List<Question> questions) {
        this.context = newRequestQuestionsActivity;
        this.questions = questions;

    }

    void setAnswerListener(final AnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    public QuestionViewHolder createHolder(final ViewGroup viewGroup, final int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemlist_customer_question, viewGroup, false);
        final QuestionViewHolder holder = new QuestionViewHolder(view);
        holder.rootView = view.findViewById(R.id.root);
        holder.textBox = view.findViewById(R.id.textbox);

        holder.textArea = view.findViewById(R.id.textArea);
        holder.titleView = view.findViewById(R.id.title);

        holder.pickList = view.findViewById(R.id.picklist);
        // Each holder gets its own layout manager, because a layout manager can be attached to
        // only one RecyclerView.
        holder.pickListLayout = new WrapContentLayoutManager(context);
        holder.pickList.setLayoutManager(holder.pickListLayout);

        holder.numberBox = view.findViewById(R.id.textbox_number);
        holder.yearBox = view.findViewById(R.id.year_picker);
        return holder;
    }

    public void bindHolder(final QuestionViewHolder holder, final int position) {

        final Question question = questions.get(position);
        // All inputs start hidden and the title starts empty; the switch below reveals one input,
        // or none for an unknown type.
        holder.textBox.setVisibility(View.GONE);
        holder.textArea.setVisibility(View.GONE);
        holder.pickList.setVisibility(View.GONE);
        holder.numberBox.setVisibility(View.GONE);
        holder.yearBox.setVisibility(View.GONE);
        holder.titleView.setText("");
        // The old watchers must be removed before the setText calls below. They still refer to the
        // question previously shown in this holder and would copy the new text into it.
        holder.textBox.removeTextChangedListener(holder.textBoxWatcher);
        holder.textArea.removeTextChangedListener(holder.textAreaWatcher);
        holder.numberBox.removeTextChangedListener(holder.numberBoxWatcher);
        if (question != null) {
            // All four inputs get the stored value, and only the one made visible below is seen.
            holder.textBox.setText(question.getValue());
            holder.textArea.setText(question.getValue());
            holder.numberBox.setText(question.getValue());
            holder.yearBox.setText(question.getValue());
            // Every change stores the whole text as the value, and the counts are reported after
            // the edit completes; an empty text still replaces the value.
            holder.textBoxWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
                }

                @Override
                public void onTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
                    question.setValue(holder.textBox.getText().toString());
                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    if (answerListener != null) {
                        answerListener.onAnswerCountChanged(getItemCount(), countAnswered());
                    }
                }
            };
            holder.textBox.addTextChangedListener(holder.textBoxWatcher);

            holder.textAreaWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
                }

                @Override
                public void onTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
                    holder.textArea.requestFocus();
                    question.setValue(holder.textArea.getText().toString());
                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    if (answerListener != null) {
                        answerListener.onAnswerCountChanged(getItemCount(), countAnswered());
                    }
                }
            };
            holder.textArea.addTextChangedListener(holder.textAreaWatcher);

            holder.numberBoxWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
                }

                @Override
                public void onTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
                    holder.numberBox.requestFocus();
                    question.setValue(holder.numberBox.getText().toString());
                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    if (answerListener != null) {
                        answerListener.onAnswerCountChanged(getItemCount(), countAnswered());
                    }
                }
            };
            holder.numberBox.addTextChangedListener(holder.numberBoxWatcher);

            if (question.getTitle() != null) {
                holder.titleView.setText(question.getTitle());
            }
            // A picklist question without options is turned into a text box question. The type is
            // changed on the Question object itself, so the change lasts, and the gap is logged.
            if (question.getCategoryType().startsWith("picklist") && CollectionUtils.isEmptyList(question.getOptions())) {
                question.setCategoryType("textbox");
                DebugLog.error("picklist elements child of " + question.getTitle() + " missed !");
            }
            switch (question.getCategoryType()) {
                case "textbox":
                    holder.textBox.setVisibility(View.VISIBLE);
                    break;
                // All three picklist variants share one nested adapter. A selection copies value,
                // values, id, question type and options from the result into this question, then
                // reports the counts.
                case "picklist_element_textbox":
                case "picklist":
                case "picklist_single":
                    holder.pickList.setVisibility(View.VISIBLE);
                    QuestionPicklistAdapter pickListAdapter = new QuestionPicklistAdapter(context, question);
                    holder.pickList.setAdapter(pickListAdapter);
                    pickListAdapter.setSelectionListener(result -> {
                        holder.pickList.requestFocus();
                        question.setValue(result.getValue());
                        question.setValues(result.getValues());
                        question.setId(result.getId());
                        question.setQuestionType(result.getQuestionType());
                        question.setOptions(result.getOptions());
                        if (answerListener != null) {
                            answerListener.onAnswerCountChanged(getItemCount(), countAnswered());
                        }
                    });
                    break;
                case "textbox_number":
                    holder.numberBox.setVisibility(View.VISIBLE);
                    break;
                // The year field opens the picker both on a click and when it gains focus.
                case "year_picker":
                    holder.yearBox.setVisibility(View.VISIBLE);
                    holder.yearBox.setOnClickListener(v -> showYearPicker(holder.yearBox, question));
                    holder.yearBox.setOnFocusChangeListener((view1, b) -> {
                        if (b) {
                            showYearPicker(holder.yearBox, question);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        holder.rootView.setOnClickListener(v -> {
            if (getItemClickListener() != null) {
                getItemClickListener().onItemClick(v, question, position);
            }
        });
    }


    /**
     * The picker spans 100 years before to 50 years after the current year: with current year Y
     * the range is Y-100 to Y+50. It starts at the year already in the field, or at Y when the
     * field is empty or is not a number, and a parse error is logged. Confirm writes the chosen
     * year to the question and to the field; both buttons report the counts and close the dialog.
     */
    private void showYearPicker(final EditText yearBox, final Question question) {

        final Dialog d = new Dialog(context);
        d.setTitle(question.getTitle());
        d.setContentView(R.layout.dialog_yearpicker);
        Button b1 = d.findViewById(R.id.confirm);
        Button b2 = d.findViewById(R.id.cancel);
        NumberPicker np = d.findViewById(R.id.numberPicker);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        np.setMaxValue(calendar.get(Calendar.YEAR) + 50);
        np.setMinValue(calendar.get(Calendar.YEAR) - 100);

        Integer pickerValue = null;
        if (!Utils2.isEmptyText(yearBox.getText().toString())) {
            try {
                pickerValue = Integer.parseInt(yearBox.getText().toString());
            } catch (Exception e) {
                Utils2.logException("QuestionsAdapter", "Can not parse year: " + yearBox.getText().toString(), e);
            }
        }
        np.setValue(pickerValue != null ? pickerValue : calendar.get(Calendar.YEAR));
        np.setOnValueChangedListener((picker, oldVal, newVal) -> {
        });
        b1.setOnClickListener(v -> {
            question.setValue(String.valueOf(np.getValue()));
            yearBox.setText(String.valueOf(np.getValue()));
            if (answerListener != null) {
                answerListener.onAnswerCountChanged(getItemCount(), countAnswered());
            }
            d.dismiss();
        });
        b2.setOnClickListener(v -> {
            if (answerListener != null) {
                answerListener.onAnswerCountChanged(getItemCount(), countAnswered());
            }
            d.dismiss();
        });
        d.show();
    }


    @Override
    public QuestionViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(final QuestionViewHolder holder, final int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and countAnswered likewise returns 0 for it.
        return questions != null ? questions.size() : 0;
    }

    List<Question> getQuestions() {
        return questions;
    }

    void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    private ItemClickListener<Question> itemClickListener;

    ItemClickListener<Question> getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Counts the questions whose hasAnswer is true, skipping null entries. For five questions of
     * which two have answers it returns 2, so listeners receive (5, 2).
     */
    int countAnswered() {
        int answered = 0;
        if (getQuestions() != null) {
            for (Question question : getQuestions()) {
                if (question != null && question.hasAnswer()) {
                    answered++;
                }
            }
        }

        return answered;
    }


    static class QuestionViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        EditText textBox;
        EditText textArea;
        EditText numberBox;
        RecyclerView pickList;
        RecyclerView.LayoutManager pickListLayout;
        EditText yearBox;
        View rootView;
        TextWatcher textBoxWatcher;
        TextWatcher textAreaWatcher;
        TextWatcher numberBoxWatcher;

        QuestionViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called with the number of questions and how many of them are answered after each answer
     * change and each close of the year dialog.
     */
    interface AnswerListener {
        void onAnswerCountChanged(int count, int answered);
    }
}
