/*
 * Shows one level of the category tree for a new request: the children of the last category stored
 * in CustomerSession, listed through CategoryAdapter, plus a free-text field when a child is
 * marked as other. Children are shown first from CategoryRepository and then replaced by the
 * result of CustomerApi.fetchChildCategories. Choosing a child appends it to the session path. A
 * non-final child opens a new instance of this screen, which reads that child as its last
 * category, and a final child loads its questions and opens NewRequestDetailsActivity. Going back
 * removes the last session category.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.squareup.picasso.Picasso;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.api.CustomerApi;
import it.evvibex.mario.customer.callbacks.ValueCallback;
import it.evvibex.mario.customer.model.repository.CategoryRepository;
import it.evvibex.mario.customer.model.vo.Category;
import it.evvibex.mario.customer.model.vo.Question;
import it.evvibex.mario.customer.session.CustomerSession;
import it.evvibex.mario.customer.utils.CollectionUtils;
import it.evvibex.mario.customer.utils.WrapContentLayoutManager;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.view.SimpleTextWatcher;

import rx.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewRequestSubCatActivity extends BaseActivity {


    @BindView(R.id.nested_scrollview) NestedScrollView nested_scrollview;
    @BindView(R.id.profession)
    TextView profession;
    @BindView(R.id.new_request_title)
    TextView new_request_title;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.other_edittext)
    EditText other_edittext;
    @BindView(R.id.go_on_button)
    Button go_on_button;

    private CategoryAdapter adapter;

    Category category;
    Category otherCategory;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, NewRequestSubCatActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_newrequest_subcat);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ButterKnife.bind(this);
        // The continue button only submits the free-text answer, so it stays hidden until text is
        // typed.
        go_on_button.setVisibility(View.GONE);
        Category obj = CustomerSession.getFirstCategory();
        profession.setText(CustomerSession.getCategoryPath());
        if (obj != null && obj.getLogo() != null) {
            Picasso.with(getApplicationContext()).load(obj.getLogo()).into(image);
        }

        new_request_title.setText(getResources().getString(R.string.customer_work_object));
        // The heading depends on how many categories the session path holds: one gives the
        // work-object text, two the typologies text, and three or more the other-info text. An
        // empty or null path keeps the default set just above.
        if (!CollectionUtils.isEmptyList(CustomerSession.getCategories())) {
            int size = CustomerSession.getCategories().size();
            if (size < 2) {
                new_request_title.setText(getResources().getString(R.string.customer_work_object));
            } else if (size < 3) {
                new_request_title.setText(getResources().getString(R.string.customer_workTypologies));
            }
            else{
                new_request_title.setText(getResources().getString(R.string.customer_otherInfo));
            }

        }

        // The button is visible only while the field holds at least one character, and clearing
        // the field hides it again.
        other_edittext.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                go_on_button.setVisibility(other_edittext.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        other_edittext.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                handler = new Handler();
                handler.postDelayed(scrollToBottomTask, 180);
            }
        });

        // Clicking a field that already has focus fires no focus change, so the click also posts
        // the scroll.
        other_edittext.setOnClickListener(view -> {
            activityRef = new WeakReference<>(this);
            handler = new Handler();
            handler.postDelayed(scrollToBottomTask, 180);
        });

        // On focus the button becomes INVISIBLE, which keeps its space in the layout, and a scroll
        // to the bottom is posted after 180 ms. The text watcher shows the button again as soon as
        // the text changes.
        other_edittext.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                go_on_button.setVisibility(View.INVISIBLE);
                activityRef = new WeakReference<>(this);
                handler = new Handler();
                handler.postDelayed(scrollToBottomTask, 180);
            }
        });



        WrapContentLayoutManager wrapContentLayoutManager = new WrapContentLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(wrapContentLayoutManager);
        // Cached children are shown at once if there are any, and then the network request
        // refreshes them; both lists go through showCategories. With no last category in the
        // session, nothing is loaded.
        category = CustomerSession.getLastCategory();
        if (category != null) {
            List<Category> children = CategoryRepository.getChildCategories(getApplicationContext(), category.getCategoryId());
            if (!CollectionUtils.isEmptyList(children)) {
                showCategories(children);
            }
            loadSubCategories(category.getCategoryId());
        }
    }

    /**
     * Static so the delayed task needs no instance. The activity is held only weakly, so a pending
     * task does not keep it reachable, and the task checks the reference before scrolling.
     */
    static WeakReference<NewRequestSubCatActivity> activityRef;
    static Handler handler;
    // Scrolls the content of the referenced screen to the bottom.
    static Runnable scrollToBottomTask = () -> {
        if (activityRef != null && activityRef.get() != null && activityRef.get().nested_scrollview != null) {
            activityRef.get().nested_scrollview.fullScroll(View.FOCUS_DOWN);
        }
    };


    @Override
    protected void onStart() {
        super.onStart();

        // Indexing needs a category because the indexable and the view action are built from its
        // name. onStop ends an action built the same way.
        if (category != null) {

            startIndexing();
            Action appIndexingAction = buildAppIndexAction();
            FirebaseUserActions.getInstance().start(appIndexingAction);
        }
    }

    @Override
    protected void onStop() {
        if (category != null) {
            Action appIndexingAction = buildAppIndexAction();
            FirebaseUserActions.getInstance().end(appIndexingAction);
        }

        super.onStop();
    }

    private void startIndexing() {
        Indexable.Builder builder = new Indexable.Builder()
                .setName(category.getName())
                .setUrl(getUrl())
                .setDescription("Cerco il migliore professionista");

        if (!TextUtils.isEmpty(category.getLogo())) {
            builder.setImage(category.getLogo());
        }
        FirebaseAppIndex.getInstance().update(builder.build());
    }


    private Action buildAppIndexAction() {
        return Actions.newView(category.getName(), getUrl());
    }

    @NonNull
    private String getUrl() {
        return "https://service.example/customer/" + category.getName();
    }


    /**
     * The spinner is hidden on both outcomes. On error the user gets a toast, and the list falls
     * back to the repository's children, which are shown only when not null.
     */
    private void loadSubCategories(String parentId) {
        showSpinner();
        new CustomerApi().fetchChildCategories(getApplicationContext(), parentId, new ValueCallback<List<Category>>() {
            @Override
            public void onSuccess(List<Category> result) {
                hideSpinner();
                showCategories(result);
            }

            @Override
            public void onError(String error) {
                hideSpinner();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.default_api_error_message), Toast.LENGTH_SHORT).show();
                List<Category> children = CategoryRepository.getChildCategories(getApplicationContext(), parentId);
                if (children != null) {
                    showCategories(children);
                }

            }
        });
    }


    /**
     * Edits the passed list in place: only active categories are kept, and then the child marked
     * as other is removed and remembered for the free-text field. If several children are marked
     * as other, the last one in the list is kept and only that one is removed. A null or empty
     * list leaves otherCategory unchanged and still reaches the adapter, which then shows no rows.
     */
    private void showCategories(List<Category> categories) {
        if (categories != null) {
            List<Category> enabledCategories = Utils2.filterList(categories, Category::isActive);
            categories.clear();
            categories.addAll(enabledCategories);
        }
        if (!CollectionUtils.isEmptyList(categories)) {
            otherCategory = null;
            for (Category child : categories) {
                if (child.isOther()) {
                    other_edittext.setVisibility(View.VISIBLE);
                    otherCategory = child;
                }
            }
            if (otherCategory != null) {
                categories.remove(otherCategory);
            }
        }


        // The adapter is created once, and later lists replace its data, so the cached list and
        // the network list share one adapter.
        if (adapter == null) {
            adapter = new CategoryAdapter(getApplicationContext(), categories);
            recycler_view.setAdapter(adapter);
        } else {
            adapter.setCategories(categories);
            adapter.notifyDataSetChanged();
        }


        // Row clicks pass a null custom name; only the continue button passes typed text.
        adapter.setItemClickListener((view, clickedCategory, position) -> onCategorySelected(clickedCategory, null));


    }

    /**
     * A null category does nothing, so pressing continue with no other child has no effect.
     * Otherwise the custom name is stored and the category is appended to the session path before
     * branching on isLast.
     */
    private void onCategorySelected(Category category, String customName) {
        if (category != null) {
            category.setCustomCategoryName(customName);
            CustomerSession.addCategory(category);
            if (category.isLast()) {
                showSpinner();
                // For a final category, its children become the session questions.
                // prepareCategories must complete before the details screen opens, and an error
                // there shows a dialog and keeps the user here.
                new CustomerApi().fetchChildCategories(getApplicationContext(), category.getCategoryId(), new ValueCallback<List<Category>>() {
                    @Override
                    public void onSuccess(List<Category> result) {
                        CustomerSession.setQuestions(Question.fillFromCategories(result));
                        CustomerApi.prepareCategories(getApplicationContext(), result)
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(preparedCategory -> {
                                }, throwable -> {
                                    hideSpinner();
                                    showErrorDialog(getResources().getString(R.string.default_api_error_message));
                                },
                                () -> {
                                    hideSpinner();
                                    startActivity(NewRequestDetailsActivity.createIntent(NewRequestSubCatActivity.this));
                                });
                    }

                    @Override
                    public void onError(String error) {
                        hideSpinner();
                        // If the fetch fails, the session questions are cleared and the details
                        // screen still opens.
                        CustomerSession.setQuestions((List<Question>) null);
                        startActivity(NewRequestDetailsActivity.createIntent(NewRequestSubCatActivity.this));

                    }
                });

            } else {
                // The new instance of this screen reads the category just added as its last one.
                startActivity(NewRequestSubCatActivity.createIntent(this));
            }
        }
    }


    @OnClick(R.id.back)
    void backButtonClicked() {

        onBackPressed();
    }

    @OnClick(R.id.go_on_button)
    void goOnButtonClicked() {
        onCategorySelected(otherCategory, other_edittext.getText().toString());

    }

    @Override
    public void onBackPressed() {
        // Removes the last category in the session path, the one whose children this screen shows,
        // so the path stays in step with the screens on the stack.
        CustomerSession.removeLastCategory();
        super.onBackPressed();
    }
}
