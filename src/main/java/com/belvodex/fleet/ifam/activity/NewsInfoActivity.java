/*
 * Shows one news item passed in the intent as a serializable NewsInfoEntity: the title goes in the
 * toolbar and the description, rendered from HTML, goes in the text view. The left toolbar button
 * closes the screen, and the right image is hidden.
 */
package com.belvodex.fleet.ifam.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.entity.content.NewsInfoEntity;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.lanvino.ttandroid.annotation.TTInjectView;

public class NewsInfoActivity extends IfamActivity
{

    @TTInjectView(id = R.id.action_bar)
    private ToolBar action_bar;
    @TTInjectView(id = R.id.tv_content)
    TextView tv_content;


    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        action_bar.rightImageShow(false);
        // The caller must put the entity under "newsinfo"; otherwise newsInfo is null and getTitle
        // throws.
        final NewsInfoEntity newsInfo= (NewsInfoEntity) getIntent().getSerializableExtra("newsinfo");
        action_bar.setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(newsInfo.getTitle());

        // fromHtml turns the description's markup into styled text instead of showing raw tags.
        tv_content.setText(Html.fromHtml(newsInfo.getDesc()));



    }





}
