/*
 * Shows the shared favourites list from StreamData in a ListView. Before the adapter is built,
 * entries whose name is empty are removed from that shared list. The Edit and Finish buttons
 * switch the adapter between its edit and normal display, and Back closes the screen.
 */
package com.TalmeTix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.TalmeTix.Device.FavoriteBean;
import com.TalmeTix.Device.MyFavoriteAdapter_look;

public class AcFavorite extends Activity {

    private ListView listView;

    private Button back;

    private Button btnEdit;

    private Button btnFinish;

    private MyFavoriteAdapter_look favoriteAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite);
        iniView();
    }


    private void iniView() {

        // Pruning changes StreamData.myFavoriteRecList itself, so any later reader of that list
        // sees it without the blank-named entries. An entry whose getFavoriteName returns null
        // would throw a NullPointerException here.
        if (StreamData.myFavoriteRecList != null) {

            for (int i = 0; i < StreamData.myFavoriteRecList.size(); i++) {

                FavoriteBean bean = StreamData.myFavoriteRecList.get(i);

                System.out.println("BEAN=??" + bean.getFavoriteName());

                if (bean.getFavoriteName().equalsIgnoreCase("")) {

                    StreamData.myFavoriteRecList.remove(i);
                    // stay on this index, the next entry has moved into it
                    i--;

                }

            }
        }
        // The adapter receives the same list object. If the shared list is null, the null is
        // passed through.
        favoriteAdapter = new MyFavoriteAdapter_look(AcFavorite.this,
                StreamData.myFavoriteRecList);
        listView = (ListView) findViewById(R.id.favoritelist);
        back = (Button) findViewById(R.id.back);
        btnEdit = (Button) findViewById(R.id.btnEdit);
        btnFinish = (Button) findViewById(R.id.finish);
        listView.setAdapter(favoriteAdapter);

        OnClick onclick = new OnClick();

        back.setOnClickListener(onclick);

        btnEdit.setOnClickListener(onclick);

        btnFinish.setOnClickListener(onclick);
    }


    /**
     * Edit and Finish form a two-state toggle. Each button hides itself, shows the other, and then
     * tells the adapter which state to render.
     */
    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btnEdit:
                    btnFinish.setVisibility(View.VISIBLE);
                    btnEdit.setVisibility(View.GONE);
                    favoriteAdapter.ShowEditState();
                    break;

                case R.id.back:

                    finish();

                    break;
                case R.id.finish:
                    btnFinish.setVisibility(View.GONE);
                    btnEdit.setVisibility(View.VISIBLE);
                    favoriteAdapter.ShowFinishState();
                    break;
            }
        }
    }
}
