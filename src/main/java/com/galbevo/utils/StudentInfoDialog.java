/*
 * Dialog that fills one layout with a person's name, an identifier, today's date, a round photo
 * and, for two of its entry kinds, a phone number. Each constructor stores its inputs and sets
 * type to "gate", "bar" or "bus". onCreate inflates the layout and passes control to the matching
 * setLabels overload, which has to run after setContentView because it looks up views. Cancelling
 * the dialog sets CheckIn.ready to true.
 */
package com.galbevo.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galbevo.database.Card;
import com.galbevo.database.DatabaseHelper;
import com.galbevo.database.Student;
import com.galbevo.rayagate.CheckIn;
import com.galbevo.rayagate.GlideApp;
import com.galbevo.rayagate.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows person details in a dialog for a gate, bus or card entry.
 */

public class StudentInfoDialog extends Dialog {
    Activity activity;
    TextView name;
    TextView gr;
    TextView date;
    CircleImageView avatar;
    /**
     * Set only by the constructors; onCreate compares it ignoring case to pick the setLabels
     * overload.
     */
    String type;
    String detailsText;
    String cardType;
    String st_avatar;
    String st_number;
    String st_name;
    String st_gr;
    Card card;
    /**
     * Looked up and filled only in the bus and bar paths; the gate path leaves the phone label as
     * the layout defines it.
     */
    TextView parentnumber;

    /**
     * Gate entry: cardType decides how detailsText is read, as JSON for "D" or as a serial number
     * for "S".
     */
    public StudentInfoDialog(Activity activity, String detailsText,String cardtype) {
        super(activity);
        this.activity = activity;
        this.cardType = cardtype;
        this.detailsText = detailsText;
        type="gate";
    }
    /**
     * Card entry: name, code, phone and photo all come from the Card.
     */
    public StudentInfoDialog(Activity activity, Card card) {
        super(activity);
        this.activity = activity;
        this.card = card;
        type="bar";
    }
    /**
     * Bus entry: avatar is a photo file name on the website, not a local path.
     */
    public StudentInfoDialog(Activity activity, String name,String gr,String number,String avatar) {
        super(activity);
        this.activity = activity;
        this.st_name = name;
        this.st_gr = gr;
        this.st_number = number;
        this.st_avatar = avatar;
        type="bus";
    }



    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects a window feature requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.studentdetail);
        if(type.equalsIgnoreCase("gate")){

                // A JSONException is only logged, so labels set before the failure stay and the
                // rest keep the layout's defaults.
                try {
                    setLabels(detailsText, cardType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }else if(type.equalsIgnoreCase("bus")){
            try {
                setLabels(st_name,st_gr,st_number,st_avatar);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(type.equalsIgnoreCase("bar")){
            try {
                setLabels(card);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        setCancelable(true);
        // Runs on back press, an outside touch or cancel(), but not on a plain dismiss().
        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CheckIn.ready = true;
            }
        });

    }
    /**
     * Bus entry: st_avatar is a file name appended to the website's image path. Disk caching is
     * off, so the image is fetched again on every open, and user_pic shows while loading or on
     * failure.
     */
    private void setLabels(String st_name,String st_gr,String st_number,String st_avatar) throws JSONException{
        name = (TextView) findViewById(R.id.name_label);
        gr = (TextView) findViewById(R.id.gr_label);
        date = (TextView) findViewById(R.id.date_label);
        date.setText(Globals.getCurrentDate());
        avatar = (CircleImageView) findViewById(R.id.avatar);
        parentnumber=(TextView) findViewById(R.id.phone_label);
        name.setText(st_name);
        gr.setText(st_gr);
        parentnumber.setText(st_number);
        GlideApp.with(getContext())
                .load(getContext().getString(R.string.website_name) + "app/uploads/employe_image/"+st_avatar)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.user_pic)
                .error(R.drawable.user_pic)
                .into(avatar);
    }
    /**
     * Same view lookups as the bus path; the employee code goes in the identifier label, and the
     * photo name is appended to the website's image path with disk caching off.
     */
    private void setLabels(Card card) throws JSONException{
        name = (TextView) findViewById(R.id.name_label);
        gr = (TextView) findViewById(R.id.gr_label);
        date = (TextView) findViewById(R.id.date_label);
        date.setText(Globals.getCurrentDate());
        avatar = (CircleImageView) findViewById(R.id.avatar);
        parentnumber=(TextView) findViewById(R.id.phone_label);
        name.setText(card.getName());
        gr.setText(card.getEmploye_code());
        parentnumber.setText(card.getPhone());
        GlideApp.with(getContext())
                .load(getContext().getString(R.string.website_name) + "app/uploads/employe_image/"+card.getPhoto())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.user_pic)
                .error(R.drawable.user_pic)
                .into(avatar);

    }

    /**
     * The phone label is not looked up here. A cardType other than "D" or "S" sets only the date.
     */
    private void setLabels(String detailsText,String cardType) throws JSONException{
        name = (TextView) findViewById(R.id.name_label);
        gr = (TextView) findViewById(R.id.gr_label);
        date = (TextView) findViewById(R.id.date_label);
        date.setText(Globals.getCurrentDate());
        avatar = (CircleImageView) findViewById(R.id.avatar);

        // Unlike the type check in onCreate, this comparison is case-sensitive, so "d" matches
        // neither branch.
        if(cardType.equals("D")) {
            Log.e("Reponse","String"+detailsText);
            // Expects an object shaped like {"dt":{"nm":"A","id":"7"}}, which shows name A and
            // identifier 7. A missing key throws JSONException, which onCreate catches, leaving
            // the rest unset.
            JSONObject cardJson = new JSONObject(detailsText);
            JSONObject details = cardJson.getJSONObject("dt") ;
            name.setText(details.getString("nm"));
            gr.setText(details.getString("id"));
            GlideApp.with(getContext())
                    .load(new File(""))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.user_pic)
                    .error(R.drawable.user_pic)
                    .into(avatar);

        }
        else if(cardType.equals("S")) {
            // The student is looked up by serial through Globals, using a new DatabaseHelper on
            // each call; the class goes in the identifier label.
            Student student = Globals.getStudentSerial(detailsText,new DatabaseHelper(activity.getBaseContext()));
            name.setText(student.getName());
            gr.setText(student.getClasses());
            // The photo is read from the app's external files directory, e.g. avatar "12.jpg"
            // gives "<external files dir>/12.jpg".
            GlideApp.with(getContext())
                    .load(new File(getContext().getExternalFilesDir("").getPath()+"/"+student.getAvatar()))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.user_pic)
                    .error(R.drawable.user_pic)
                    .into(avatar);
        }
    }
}
