/*
 * Shows the no-connection layout and replaces its text with a message held in a static field.
 */
package com.velvetia.bajajdigital.features.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;

public class ErrorOverlayFragment extends BaseFragment{

    private TextView textView;
    /**
     * Static, so the message is shared by every instance and lasts as long as the process.
     */
    private static String textMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.no_connection_fragment, null);
        textView = (TextView) v.findViewById(R.id.tv_no_connection);
        if(textMessage!=null){
            textView.setText(textMessage);
        }
        return v;
    }

    /**
     * Null or empty text is ignored, which keeps any earlier message. A message set after the view
     * exists shows only once the view is created again.
     */
    public void setTextMessage(String text){
        if(text!=null && !text.isEmpty())
            textMessage =text;
    }
}
