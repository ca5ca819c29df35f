/*
 * An empty fragment that only calls the superclass onCreate and adds no views or state of its own.
 */
package com.syvoto.kata2bijak;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;

@SuppressLint("NewApi")
public class AlbumFragment extends Fragment {

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

}
