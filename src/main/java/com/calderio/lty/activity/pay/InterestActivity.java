/*
 * Fills a comparison screen with fixed text: four vertical lists and two identical price tables
 * built cell by cell. The first list holds row labels and the other three hold per-tier values.
 * Nothing is loaded from outside; every string is a literal in onCreate. The lists share the
 * MyAdapter type, but each gets its own adapter instance.
 */
package com.calderio.lty.activity.pay;

import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.adapter.MyAdapter;

import java.util.Arrays;
import java.util.List;

public class InterestActivity extends AppCompatActivity {

    @BindView(R.id.interest_activity_recyclerview1)
    RecyclerView interestActivityRecyclerView1;

    @BindView(R.id.interest_activity_recyclerview2)
    RecyclerView interestActivityRecyclerView2;

    @BindView(R.id.interest_activity_recyclerview3)
    RecyclerView interestActivityRecyclerView3;

    @BindView(R.id.interest_activity_recyclerview4)
    RecyclerView interestActivityRecyclerView4;
    /**
     * Reassigned for each list, so after onCreate it refers only to the fourth list's adapter.
     * Each RecyclerView keeps its own adapter.
     */
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        ButterKnife.bind(this);
        //填充数据
        List<String> myData1 = Arrays.asList("权益", "免费存证", "连续包月", "连续包季"
                , "连续包年", "储存","下载速度","单次转存","回收站保留",
                "免费恢复","第二年续费"
        );

        // Each of the three value lists below holds 11 entries in the same order as these 11
        // labels, so the n-th value of each tier corresponds to the n-th label. Adding a label
        // means adding a value to all three lists.
        interestActivityRecyclerView1.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyAdapter(this, myData1);
        interestActivityRecyclerView1.setAdapter(myAdapter);

        //填充数据
        List<String> myData2 = Arrays.asList("VIP1", "20条", "1条/月", "5条/季"
                , "20条/年", "500GB", "15MB/S","1000次",
                "15天","5条/年","福利同首年有存证需求永久免费"
        );

        interestActivityRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyAdapter(this, myData2);
        interestActivityRecyclerView2.setAdapter(myAdapter);

        //填充数据
        List<String> myData3 = Arrays.asList("VIP2", "40条", "2条/月", "10条/季"
                , "40条/年", "1TB", "20MB/S","5000次",
                "30天","10条/年","福利同首年有存证需求永久免费"
        );

        interestActivityRecyclerView3.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyAdapter(this, myData3);
        interestActivityRecyclerView3.setAdapter(myAdapter);

        //填充数据
        List<String> myData4 = Arrays.asList("VIP3", "60条", "3条/月", "15条/季"
                , "60条/年", "2TB", "极速","10000次",
                "45天","15条/年","福利同首年有存证需求永久免费"
        );

        interestActivityRecyclerView4.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyAdapter(this, myData4);
        interestActivityRecyclerView4.setAdapter(myAdapter);

        // 查找表格元素
        TableLayout tableLayout = findViewById(R.id.tabLayout);

        // Seven rows of four cells, the first being the header. The last column is the unit price
        // times the discount: for 100-499 items, 10元/条 at 9折 (90%) gives 9元/条.
        String[][] rowValues = {
                {"文件数量", "单价", "折扣", "优惠价"},
                {"1-99条", "10元/条", "—", "10元/条"},
                {"100-499条", "10元/条", "9折", "9元/条"},
                {"500-999条", "10元/条", "8折", "8元/条"},
                {"1000-4999条", "10元/条", "7折", "7元/条"},
                {"5000-9999条", "10元/条", "6折", "6元/条"},
                {"10000以上", "10元/条", "5折", "5元/条"}
        };
        // Builds one TableRow per array row and one TextView per cell, each with the cell_border
        // background. Every row needs the same number of entries to keep the four columns aligned.
        for (int i = 0; i < rowValues.length; i++) {
            String[] currentRow = rowValues[i];

            TableRow row = new TableRow(this);
            for (int j = 0; j < currentRow.length; j++) {
                TextView textView = new TextView(this);
                textView.setText(currentRow[j]);
                textView.setBackgroundResource(R.drawable.cell_border);
                row.addView(textView);
            }

            // Rows are appended, so they follow any rows the layout already defines in this table.
            tableLayout.addView(row);
        }

        // 查找表格元素
        TableLayout tableLayout1 = findViewById(R.id.tabLayout1);

        // Same values as rowValues but a separate array, so editing one price table does not
        // change the other.
        String[][] rowValues1 = {
                {"文件数量", "单价", "折扣", "优惠价"},
                {"1-99条", "10元/条", "—", "10元/条"},
                {"100-499条", "10元/条", "9折", "9元/条"},
                {"500-999条", "10元/条", "8折", "8元/条"},
                {"1000-4999条", "10元/条", "7折", "7元/条"},
                {"5000-9999条", "10元/条", "6折", "6元/条"},
                {"10000以上", "10元/条", "5折", "5元/条"}
        };
        for (int i = 0; i < rowValues1.length; i++) {
            String[] currentRow = rowValues1[i];

            TableRow row = new TableRow(this);
            for (int j = 0; j < currentRow.length; j++) {
                TextView textView = new TextView(this);
                textView.setText(currentRow[j]);
                textView.setBackgroundResource(R.drawable.cell_border);
                row.addView(textView);

            }

            tableLayout1.addView(row);
        }

    }
}
