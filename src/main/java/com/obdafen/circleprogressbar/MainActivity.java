/*
 * Animates four circular progress bars on the main thread, each driven by its own Handler and a
 * Runnable that reposts itself until its bar reaches a limit. onCreate starts all four, and each
 * callHandler method runs its first step at once before posting the rest. The bars differ in step
 * size, delay and ending: the first ends with a DONE label, the second counts kilobytes up to 357,
 * and the last two stop silently at 100.
 */
package com.obdafen.circleprogressbar;

import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity{

    CircleProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
    Handler handle1 = null, handle2 = null, handle3 = null, handle4 = null;
    int progress1 = 0,progress2 = 0, progress3 = 0, progress4 = 0;
    Runnable runnable1 = null, runnable2 = null, runnable3 = null, runnable4 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        progressBar1 = findViewById(R.id.progressBar1);
        progressBar2 = findViewById(R.id.progressBar2);
        progressBar3 = findViewById(R.id.progressBar3);
        progressBar4 = findViewById(R.id.progressBar4);

        callHandler1();
        callHandler2();
        callHandler3();
        callHandler4();
    }

    void callHandler1(){
        // Created on the main thread in onCreate, so the posted runnables run on the UI thread,
        // where the bar can be updated.
        handle1 = new Handler();
        runnable1  = new Runnable() {
            @Override
            public void run() {
                progress1++;
                progressBar1.setProgress(progress1);
                progressBar1.setText(String.valueOf(progress1));

                // After 100 steps of 25 ms, about 2.5 seconds, the bar is relabeled and recolored,
                // and the return skips the repost, which ends the loop.
                if(progress1 >= 100){
                    progressBar1.setTextColor("#FF6FD99D");
                    progressBar1.setText("DONE");
                    progressBar1.setProgressColor("#FF6FD99D");
                    handle1.removeCallbacksAndMessages(runnable1);
                    return;
                }

                handle1.postDelayed(runnable1, 25);
            }
        };
        // Calling run directly makes the first step happen synchronously during onCreate.
        runnable1.run();
    }

    void callHandler2(){
        handle2 = new Handler();
        runnable2  = new Runnable() {
            @Override
            public void run() {
                // Steps of 3 reach exactly 357 after 119 runs, about 5.4 seconds at 45 ms each;
                // the label shows the bar's maximum cast to an int.
                if(progress2 < 357){
                    progress2 += 3;

                    progressBar2.setProgress(progress2);
                    progressBar2.setText(String.valueOf(progress2 + "/" + (int)progressBar2.getMaxValue() + "KB"));
                    handle2.postDelayed(runnable2, 45);
                }
            }
        };
        runnable2.run();
    }

    void callHandler3(){
        handle3 = new Handler();
        runnable3  = new Runnable() {
            @Override
            public void run() {
                if(progress3 < 100){
                    progress3++;
                    progressBar3.setProgress(progress3);
                    progressBar3.setText(String.valueOf(progress3));
                    handle3.postDelayed(runnable3, 35);
                }
            }
        };
        runnable3.run();
    }
    void callHandler4(){
        handle4 = new Handler();
        runnable4  = new Runnable() {
            @Override
            public void run() {
                if(progress4 < 100){
                    progress4++;
                    progressBar4.setProgress(progress4);
                    progressBar4.setText(String.valueOf(progress4));
                    handle4.postDelayed(runnable4, 55);
                }
            }
        };
        runnable4.run();
    }




}
