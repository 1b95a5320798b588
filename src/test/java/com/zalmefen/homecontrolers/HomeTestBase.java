package com.zalmefen.homecontrolers;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.AppTestBase;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.models.ModelLoginResponse;
import com.zalmefen.frqentertainer.AppClass;
import com.zalmefen.frqentertainer.R;

import org.robolectric.Robolectric;

/** Signs a seeded user in through the app's /sessions call and opens home on the stub server's answer. */
abstract class HomeTestBase extends AppTestBase {
    HomeFragmentActivity home;
    RecyclerView header;

    void signIn(String phone, String password) {
        final ModelLoginResponse[] answer = new ModelLoginResponse[1];
        Context context = AppClass.getContext();
        ApisRequestManager.doDirectLoginCall(context, null, null, phone, password, null, null, null, new VolleyRequestListener() {
            @Override
            public void requestCompleted(Object response) {
                answer[0] = (ModelLoginResponse) response;
            }
        });
        waitUntil(() -> answer[0] != null);
        assertEquals("true", answer[0].getSuccess());
        LoginUserInfo.processSessionInfo(answer[0].getData(), context);
    }

    void openHome(String phone, String password) {
        signIn(phone, password);
        home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        header = home.findViewById(R.id.rvHomeHeader);
        waitUntil(() -> header.getAdapter() != null && header.findViewHolderForAdapterPosition(0) != null);
    }

    /** The tile at the position, scrolled into view. */
    View tile(int position) {
        header.scrollToPosition(position);
        waitUntil(() -> header.findViewHolderForAdapterPosition(position) != null);
        return header.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
