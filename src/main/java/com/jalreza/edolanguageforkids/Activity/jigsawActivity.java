/*
 * Runs a word-matching jigsaw screen. It downloads a JSON list of words and stores each word as a
 * tilde-joined record under keys "1", "2" and so on in the shared MainActivity.LocalData
 * preferences, then shows the words three at a time. Each board shows up to three words with their
 * pictures, plus three draggable pieces whose tags hold the same words in a different order. A
 * long press drags a piece's tag as plain text. A drop on a container is kept only when that text
 * matches the container's word, and a kept drop plays that word's audio. The forward key rebuilds
 * the inflated board, moves the mover counter to the next three keys, and counts presses toward an
 * interstitial ad.
 */
package com.jalreza.edolanguageforkids.Activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.jalreza.edolanguageforkids.R;

import java.util.ArrayList;
import java.util.Arrays;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own long-click and drag listener, so one instance handles both the pieces
 * being dragged and the containers receiving them.
 */
public class jigsawActivity extends AppCompatActivity implements View.OnDragListener, View.OnLongClickListener {

    /**
     * Static handle to the running activity. The forward click listener uses it because `this`
     * inside that anonymous class is the listener, not the activity.
     */
    public static jigsawActivity mb;
    /**
     * Static, so one Volley queue is shared by every instance. It is created lazily in DATA_CALL.
     */
    static RequestQueue requestQueue;
    JsonArrayRequest jsonArrayRequest;
    RelativeLayout main_layout;
    /**
     * group_item0 to group_item2 are the draggable pieces, and jig_ans1, jigans2 and jigans3 are
     * the drop containers. All of them are looked up again after each board rebuild, because the
     * old views are discarded.
     */
    RelativeLayout group_item0, group_item1, group_item2, jig_ans1, jigans2, jigans3;
    /**
     * Each word has a fixed audio partner: first_question with t_stream, second_question with
     * f_stream, and third_question with s_stream. The stream views hold the record's audio field,
     * which is played on a correct drop.
     */
    TextView jigTitle, answer1, answer2, answer3, second_question, first_question, third_question, f_stream, s_stream, t_stream;
    ImageView keyForward, jig_1im, jig_2im, jig_3im,big_bg;
    /**
     * mover is the next LocalData key to show, and the first board already used keys 1 to 3. Each
     * slot flag turns true when its container receives the right piece.
     */
    int mover=4;boolean slot_1=false,slot_2=false,slot_3=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mb=this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jigsaw_layout);
        main_layout = findViewById(R.id.main_jigsaw);
        big_bg = findViewById(R.id.big_bg);
        // Wipes every entry in the shared preferences, not only word keys, so that key numbering
        // and the word count below come only from this session's download.
        MainActivity.LocalData.edit().clear().apply();
        Picasso.with(MainActivity.ma)
                .load("http://assets.example/radiodjs/festac3.jpg")
                .fit()
                .centerCrop()
                .transform(new BlurTransformation(MainActivity.ma, 24, 4))
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(big_bg);


        // The board is inflated at runtime from jig_xtral, so onDelete and onAddField must run
        // before any of the findViewById calls below.
        onDelete();

        onAddField();

        first_question = findViewById(R.id.first_question);
        second_question = findViewById(R.id.second_question);
        third_question = findViewById(R.id.third_question);
        keyForward = findViewById(R.id.keyForward);
        jigTitle = findViewById(R.id.jigTitle);
        jigTitle.setTypeface(MainActivity.tf);
        answer1 = findViewById(R.id.answer1);
        answer1.setTypeface(MainActivity.tf);
        answer2 = findViewById(R.id.answer2);
        answer2.setTypeface(MainActivity.tf);
        answer3 = findViewById(R.id.answer3);
        answer3.setTypeface(MainActivity.tf);
        group_item0 = findViewById(R.id.group_item0);
        // Pieces start a drag on long press. See onLongClick.
        group_item0.setOnLongClickListener(this);
        group_item1 = findViewById(R.id.group_item1);
        group_item1.setOnLongClickListener(this);
        group_item2 = findViewById(R.id.group_item2);
        group_item2.setOnLongClickListener(this);
        // Only these three containers get drag events, so onDrag only ever sees them as the target
        // view.
        findViewById(R.id.jig_answer).setOnDragListener(this);
        findViewById(R.id.jig_answer1).setOnDragListener(this);
        findViewById(R.id.jig_answer2).setOnDragListener(this);
        jig_1im = findViewById(R.id.f_im);
        jig_2im = findViewById(R.id.s_im);
        jig_3im = findViewById(R.id.t_im);
        f_stream = findViewById(R.id.f_stream);
        s_stream = findViewById(R.id.s_stream);
        t_stream = findViewById(R.id.t_stream);
        jig_ans1 = findViewById(R.id.jig_answer);
        jigans2 = findViewById(R.id.jig_answer1);
        jigans3 = findViewById(R.id.jig_answer2);
        // Asynchronous. The first board is filled when the response arrives, not here.
        DATA_CALL("http://assets.example/radiodjs/includes/abd_words.php");

        keyForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // refreshView empties the current board and appends a fresh inflated copy beside
                // the emptied one.
                refreshView();

                    main_layout = findViewById(R.id.main_jigsaw);
                    // After refreshView, main_layout holds two inflated copies with the same ids.
                    // Wiping it and inflating a single copy means each findViewById below finds
                    // exactly one match.
                    onDelete();
                    onAddField();

                    first_question = findViewById(R.id.first_question);
                    second_question = findViewById(R.id.second_question);
                    third_question = findViewById(R.id.third_question);
                    keyForward = findViewById(R.id.keyForward);
                    jigTitle = findViewById(R.id.jigTitle);
                    jigTitle.setTypeface(MainActivity.tf);
                    answer1 = findViewById(R.id.answer1);
                    answer1.setTypeface(MainActivity.tf);
                    answer2 = findViewById(R.id.answer2);
                    answer2.setTypeface(MainActivity.tf);
                    answer3 = findViewById(R.id.answer3);
                    answer3.setTypeface(MainActivity.tf);
                    group_item0 = findViewById(R.id.group_item0);
                    // Uses mb rather than this, because this here is the OnClickListener.
                    group_item0.setOnLongClickListener(mb);
                    group_item1 = findViewById(R.id.group_item1);
                    group_item1.setOnLongClickListener(mb);
                    group_item2 = findViewById(R.id.group_item2);
                    group_item2.setOnLongClickListener(mb);
                    findViewById(R.id.jig_answer).setOnDragListener(mb);
                    findViewById(R.id.jig_answer1).setOnDragListener(mb);
                    findViewById(R.id.jig_answer2).setOnDragListener(mb);
                    jig_1im = findViewById(R.id.f_im);
                    jig_2im = findViewById(R.id.s_im);
                    jig_3im = findViewById(R.id.t_im);
                    f_stream = findViewById(R.id.f_stream);
                    s_stream = findViewById(R.id.s_stream);
                    t_stream = findViewById(R.id.t_stream);
                    jig_ans1 = findViewById(R.id.jig_answer);
                    jigans2 = findViewById(R.id.jig_answer1);
                    jigans3 = findViewById(R.id.jig_answer2);

                // The counter lives on MainActivity, and every third forward press resets it. The
                // ad is shown only if one is loaded; otherwise that turn is lost.
                MainActivity.AdsCounter++;
                if(MainActivity.AdsCounter==3){
                    MainActivity.AdsCounter=0;
                    if (MainActivity.mInterstitialAd != null) {
                        MainActivity.mInterstitialAd.show();
                    }
                }

                // Counts the stored keys, not the highest key. If a record failed to parse, its
                // key is missing, and the count is then smaller than the last key number.
                int wordCount = MainActivity.LocalData.getAll().size();
                int itr;

                // mover is the next key to show. Each forward click uses up to three keys. The first
                // board shows keys 1 to 3, so mover starts at 4. With 6 words and mover 4, keys 4, 5
                // and 6 are read and mover ends at 7. Once mover passes the count, refreshView has
                // already blanked the board and nothing refills it.
                if(mover<=wordCount){
                    jig_1im.setVisibility(View.VISIBLE);
                    itr=mover;mover++;
                    // A missing key returns the default "", so that slot's texts and picture are
                    // left as the fresh layout gave them.
                    String data = MainActivity.LocalData.getString(String.valueOf(itr),"");
                    if (!data.equals("")){
                        ArrayList<String> array = convertToArray(data);
                        // Record fields by index: 0 meaning, 1 word, 2 icon URL, 3 audio. The
                        // slot-one word is paired with t_stream.
                        first_question.setText(array.get(1));
                        t_stream.setText(array.get(3));
                        // Labels are rotated against the words, and each piece's tag matches one
                        // label. Example: if the words are cat, dog and sun in slots one to three,
                        // then answer1 is sun, answer2 is cat and answer3 is dog, while the tags
                        // on group_item0, group_item1 and group_item2 are sun, cat and dog. Labels
                        // and tags are recomputed after every slot, so the last slot filled leaves
                        // all three consistent.
                        answer3.setText(second_question.getText());
                        answer1.setText(third_question.getText());
                        answer2.setText(first_question.getText());
                        group_item0.setTag(third_question.getText());
                        group_item1.setTag(first_question.getText());
                        group_item2.setTag(second_question.getText());
                        String img = array.get(2);
                        // With an empty icon field, no load is made and the view's tag stays
                        // unset.
                        if (!img.equals("")){
                            Picasso.with(MainActivity.ma)
                                    .load(img)
                                    .error(R.mipmap.ic_launcher)
                                    .into(jig_1im);
                            jig_1im.setTag(img);
                        }
                    }
                }else{itr=0;}

                if(mover<=wordCount){
                    itr=mover;mover++;
                    jig_2im.setVisibility(View.VISIBLE);
                    String data = MainActivity.LocalData.getString(String.valueOf(itr),"");
                    if (!data.equals("")){
                        ArrayList<String> array = convertToArray(data);
                        f_stream.setText(array.get(3));
                        second_question.setText(array.get(1));
                        answer3.setText(second_question.getText());
                        answer1.setText(third_question.getText());
                        answer2.setText(first_question.getText());
                        group_item0.setTag(third_question.getText());
                        group_item1.setTag(first_question.getText());
                        group_item2.setTag(second_question.getText());
                        String img = array.get(2);
                        if (!img.equals("")){
                            Picasso.with(MainActivity.ma)
                                    .load(img)
                                    .error(R.mipmap.ic_launcher)
                                    .into(jig_2im);
                            jig_2im.setTag(img);
                        }
                    }
                }

                if(mover<=wordCount){
                    itr=mover;mover++;
                    jig_3im.setVisibility(View.VISIBLE);
                    String data = MainActivity.LocalData.getString(String.valueOf(itr),"");
                    if (!data.equals("")){
                        ArrayList<String> array = convertToArray(data);
                        third_question.setText(array.get(1));
                        s_stream.setText(array.get(3));
                        answer3.setText(second_question.getText());
                        answer1.setText(third_question.getText());
                        answer2.setText(first_question.getText());
                        group_item0.setTag(third_question.getText());
                        group_item1.setTag(first_question.getText());
                        group_item2.setTag(second_question.getText());
                        String img = array.get(2);
                        if (!img.equals("")){
                            Picasso.with(MainActivity.ma)
                                    .load(img)
                                    .error(R.mipmap.ic_launcher)
                                    .into(jig_3im);
                            jig_3im.setTag(img);
                        }
                    }
                }

                // True only when all three slots were filled and more keys remain. In that case
                // mover already points at the next unread key.
                if(mover<=wordCount){
                    mover = itr + 1;
                }
            }
        });
    }

    @Override
    public boolean onLongClick(View view) {
        // Tags are the CharSequence values set from getText, so a piece's tag is its word.
        ClipData.Item item = new ClipData.Item((CharSequence) view.getTag());
        String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        // The tag text becomes both the clip label and the single plain-text item that the drop
        // handler reads back.
        ClipData dragData = new ClipData(view.getTag().toString(), clipDescription, item);
        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
        // The dragged view itself is passed as local state, so the drop handler can move that
        // exact view. No drag flags are set.
        view.startDrag(dragData, myShadow, view, 0);
        // Returning true consumes the long press, so no click follows.
        return true;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning false for other MIME types means this view gets no further events for
                // that drag.
                if (dragEvent.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    // returns true to indicate that the View can accept the dragged data.
                    return true;
                }
                return false;

            case DragEvent.ACTION_DRAG_ENTERED:
                // Applies a GRAY color filter to the target view.
                view.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                // Forces a redraw so the gray tint shows at once.
                view.invalidate();
                return true;

            case DragEvent.ACTION_DRAG_LOCATION:
                return true;

            case DragEvent.ACTION_DRAG_EXITED:
                // Clears the color filter from the view.
                view.getBackground().clearColorFilter();
                view.invalidate();
                return true;

            // Clears the hover tint first, whether the drop succeeds or not.
            case DragEvent.ACTION_DROP:
                view.getBackground().clearColorFilter();
                view.invalidate();
                View piece = (View) dragEvent.getLocalState();
                ViewGroup previousParent = (ViewGroup) piece.getParent();
                // A view can have only one parent, and addView throws if the child still has one.
                // So the piece is detached here before it goes into the container or back to its
                // old parent.
                previousParent.removeView(piece);
                RelativeLayout containerView = (RelativeLayout) view;
                // This is the dragged piece's tag text, carried in the clip created by
                // onLongClick.
                String item = dragEvent.getClipData().getItemAt(0).getText().toString();
                // Containers are told apart by their resource id.
                if(containerView.getId()==R.id.jig_answer){
                    // The comparison ignores case. Example: a piece tagged "Cat" fits this
                    // container when first_question reads "cat". On a match, the slot-one audio
                    // field is handed to MainActivity.playChanger.
                    if(item.equalsIgnoreCase(String.valueOf(first_question.getText()))){
                        MainActivity.playChanger(String.valueOf(t_stream.getText()));
                        containerView.addView(piece);
                        piece.setVisibility(View.VISIBLE);
                        slot_1=true;
                    }else{
                        // On a miss, the piece goes back to the view it came from and a failure
                        // sound plays.
                        previousParent.addView(piece);
                        MainActivity.playSoundFile(R.raw.aww_sound);
                    }
                }

                // The three ids differ, so at most one of these blocks runs for a given drop.
                if(containerView.getId()==R.id.jig_answer1){
                    if(item.equalsIgnoreCase(String.valueOf(second_question.getText()))){
                        MainActivity.playChanger(String.valueOf(f_stream.getText()));
                        containerView.addView(piece);
                        piece.setVisibility(View.VISIBLE);
                        slot_2=true;
                    }else{
                        previousParent.addView(piece);
                        MainActivity.playSoundFile(R.raw.aww_sound);
                    }
                }

                if(containerView.getId()==R.id.jig_answer2){
                    if(item.equalsIgnoreCase(String.valueOf(third_question.getText()))){
                        MainActivity.playChanger(String.valueOf(s_stream.getText()));
                        containerView.addView(piece);
                        piece.setVisibility(View.VISIBLE);
                        slot_3=true;
                    }else{
                        previousParent.addView(piece);
                        MainActivity.playSoundFile(R.raw.aww_sound);
                    }
                }
                // Returning true reports the drop as handled, even when the piece was sent back.
                return true;

            case DragEvent.ACTION_DRAG_ENDED:
                // ACTION_DRAG_ENDED reaches every view that accepted the drag, so any container
                // left gray by a drag that ended outside it is cleared here.
                view.getBackground().clearColorFilter();
                view.invalidate();
                // returns true; the value is ignored.
                return true;

            // An unknown action type was received.
            default:
                // Returning false for an unexpected action leaves it unhandled.
                Log.e("DragDrop Example", "Unknown action type received by OnDragListener.");
                return false;
        }
    }

    /**
     * Issues a GET for a JSON array. Volley delivers the response on the main thread, so the
     * parser below can update views directly.
     */
    public void DATA_CALL(String url){
        jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray arrays){
                JSON_PARSE_DATA_AFTER_WEBCALL(arrays);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });

        // One queue is made on the first call and kept for later ones. The error listener does
        // nothing, so on failure no words are stored and the board stays blank.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }

    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array) {
        // Element 0 is skipped, and each later element is stored under its own index. An array of
        // 7 elements yields keys "1" to "6".
        for(int i=1; i<array.length(); i++) {
            try {

                JSONObject json = array.getJSONObject(i);
                // apply() updates the in-memory preferences at once, so the reads further down see
                // these records even before the disk write completes.
                SharedPreferences.Editor writeData = MainActivity.LocalData.edit();
                // The fields are joined with "~" in a fixed order, and convertToArray splits them
                // back. A field containing "~" would shift every later index.
                writeData.putString(String.valueOf(i), json.getString("word_meaning")
                        + "~" + json.getString("word")
                        + "~" + json.getString("word_icon")
                        + "~" + json.getString("word_audio")
                        + "~" + json.getString("word_group")
                        + "~" + json.getString("word_cat"));
                writeData.apply();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Fills the first board from keys 1 to 3. This is why mover starts at 4 for the forward
        // key.
        int limit = 3;
        for(int i=1; i<=limit; i++) {
            //select 1st data
            if(i==1){
                String data = MainActivity.LocalData.getString(String.valueOf(i),"");
                if (!data.equals("")){
                    ArrayList<String> array2 = convertToArray(data);
                    // Same layout as the forward click: slot one shows the word and holds its
                    // audio in t_stream.
                    first_question.setText(array2.get(1));
                    t_stream.setText(array2.get(3));
                    answer3.setText(second_question.getText());
                    answer1.setText(third_question.getText());
                    answer2.setText(first_question.getText());
                    group_item0.setTag(third_question.getText());
                    group_item1.setTag(first_question.getText());
                    group_item2.setTag(second_question.getText());
                    String img = array2.get(2);
                    if (!img.equals("")){
                        Picasso.with(MainActivity.ma)
                                .load(img)
                                .error(R.mipmap.ic_launcher)
                                .into(jig_1im);
                        jig_1im.setTag(img);
                    }
                }
            }

            //select 2nd data
            if(i==2){
                String data = MainActivity.LocalData.getString(String.valueOf(i),"");
                if (!data.equals("")){
                    ArrayList<String> array2 = convertToArray(data);
                    // Slot two's audio goes to f_stream, which the drop handler plays for
                    // jig_answer1.
                    second_question.setText(array2.get(1));
                    f_stream.setText(array2.get(3));
                    answer3.setText(second_question.getText());
                    answer1.setText(third_question.getText());
                    answer2.setText(first_question.getText());
                    group_item0.setTag(third_question.getText());
                    group_item1.setTag(first_question.getText());
                    group_item2.setTag(second_question.getText());
                    String img = array2.get(2);
                    if (!img.equals("")){
                        Picasso.with(MainActivity.ma)
                                .load(img)
                                .error(R.mipmap.ic_launcher)
                                .into(jig_2im);
                        jig_2im.setTag(img);
                    }
                }
            }

            //select 3rd data
            if(i==3){
                String data = MainActivity.LocalData.getString(String.valueOf(i),"");
                if (!data.equals("")){
                    ArrayList<String> array2 = convertToArray(data);
                    // Slot three's audio goes to s_stream, which the drop handler plays for
                    // jig_answer2.
                    third_question.setText(array2.get(1));
                    s_stream.setText(array2.get(3));
                    answer3.setText(second_question.getText());
                    answer1.setText(third_question.getText());
                    answer2.setText(first_question.getText());
                    group_item0.setTag(third_question.getText());
                    group_item1.setTag(first_question.getText());
                    group_item2.setTag(second_question.getText());
                    String img = array2.get(2);
                    if (!img.equals("")){
                        Picasso.with(MainActivity.ma)
                                .load(img)
                                .error(R.mipmap.ic_launcher)
                                .into(jig_3im);
                        jig_3im.setTag(img);
                    }
                }
            }
        }
    }

    /**
     * String.split drops trailing empty strings, so a record whose last fields are empty yields
     * fewer than six entries. Example: "m~w~i~a~~" splits into four.
     */
    private ArrayList<String> convertToArray(String string) {
        return new ArrayList<>(Arrays.asList(string.split("~")));
    }

    /**
     * Empties the board so the forward key can refill it.
     */
    private void refreshView() {
        jig_ans1.removeAllViews();
        jigans2.removeAllViews();
        jigans3.removeAllViews();

        // Images start hidden. The forward key shows only the slots it fills.
        jig_1im.setVisibility(View.INVISIBLE);
        jig_2im.setVisibility(View.INVISIBLE);
        jig_3im.setVisibility(View.INVISIBLE);

        third_question.setText("");
        second_question.setText("");
        first_question.setText("");
        f_stream.setText("");
        s_stream.setText("");
        t_stream.setText("");

        // These locals shadow the boolean slot fields inside this method. They look up the same
        // containers as jig_ans1, jigans2 and jigans3.
        ViewGroup slot_1 = findViewById(R.id.jig_answer);
        ViewGroup slot_2 = findViewById(R.id.jig_answer1);
        ViewGroup slot_3 = findViewById(R.id.jig_answer2);
        // Emptying the piece holders removes pieces that were never dropped, along with any that
        // were.
        ViewGroup pieceHolder1 = findViewById(R.id.jig_1);
        ViewGroup pieceHolder2 = findViewById(R.id.jig_2);
        ViewGroup pieceHolder3 = findViewById(R.id.jig_3);
        pieceHolder1.removeAllViews();
        pieceHolder1.refreshDrawableState();
        pieceHolder2.removeAllViews();
        pieceHolder2.refreshDrawableState();
        pieceHolder3.removeAllViews();
        pieceHolder3.refreshDrawableState();
        slot_1.removeAllViews();
        slot_2.removeAllViews();
        slot_3.removeAllViews();
        // Appends a new inflated board while the emptied one is still attached. The forward click
        // then wipes both and inflates once more.
        onAddField();
    }

    public void onAddField() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout_* attributes on jig_xtral's root are not applied.
        View rowView = inflater.inflate(R.layout.jig_xtral, null);
        // Inserts before the current last child. After onDelete the count is 0, so the index is
        // -1, which addView treats as appending at the end.
        main_layout.addView(rowView, main_layout.getChildCount() - 1);
    }

    public void onDelete() {
        // Removes every child of main_layout, not only views inflated by onAddField, and requests
        // a new layout pass.
        main_layout.removeAllViews();
        main_layout.requestLayout();
    }

}
