/*
 * Caches all graph writing samples loaded from the database and keeps their completed and star
 * states in sync. get returns one shared instance built from the application context. It rebuilds
 * that instance whenever the cached list is empty, so an empty load is retried on the next call.
 * updateGraphCompleted and updateGraphStar read the flag already set on the sample. They then add
 * or remove a matching entry both in the in-memory lab for that list and in the database.
 */
package com.WelveRen.app.writing.graph;

import android.content.Context;

import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.completed.Completed;
import com.WelveRen.app.writing.completed.CompletedLab;
import com.WelveRen.app.writing.database.DataBaseHelper;
import com.WelveRen.app.writing.model.Sample;
import com.WelveRen.app.writing.star.Star;
import com.WelveRen.app.writing.star.StarLab;

import java.util.ArrayList;

public class GraphLab {

    // Loaded in the constructor, once context is set
    private ArrayList<Sample> mGraphs;

    private static GraphLab sGraphLab;

    private Context context;

    private ArrayList<Sample> createItemList() {
        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(context);

        ArrayList<Sample> graphList = dataBaseHelper.getGraphSamples();

        return graphList;
    }

    private GraphLab(Context context){
        this.context = context;
        mGraphs = createItemList();
    }
    public static GraphLab get(Context context){

        if(sGraphLab == null || sGraphLab.getGraphs().isEmpty())
            sGraphLab = new GraphLab(context.getApplicationContext());

        return sGraphLab;
    }

    public Sample getGraph(int id){

        // Searches by id one sample at a time and returns null when no sample has that id.
        for (Sample graph: mGraphs) {
            if(graph.getId() == id){
                return graph;
            }
        }

        return null;
    }

    public ArrayList<Sample> getGraphs() {
        // Returns the live cached list, so changes made through it affect every caller.
        return mGraphs;
    }

    public void updateGraphCompleted(Sample graphWriting) {

        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(context);

        // Callers must set the flag first. When it is true, the sample is added under the graph
        // module to the completed lab and a row is inserted; when it is false, the matching entry
        // is removed and the row is deleted by id and module.
        if(graphWriting.isRead()){

            Enums.APPLICATION_MODULE module = Enums.APPLICATION_MODULE.GRAPH_SAMPLE;

            CompletedLab.get(context).addItemCompleted(new Completed(graphWriting.getId(), module.getValue(), graphWriting.getModelFullText()));
            dataBaseHelper.insertCompleted(graphWriting.getId(), module.getValue());

        } else {

            Enums.APPLICATION_MODULE module = Enums.APPLICATION_MODULE.GRAPH_SAMPLE;

            CompletedLab.get(context).removeItemCompleted(new Completed(graphWriting.getId(), module.getValue(), graphWriting.getModelFullText()));
            dataBaseHelper.deleteCompleted(graphWriting.getId(), module.getValue());

        }
    }

    public void updateGraphStar(Sample graphWriting) {

        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(context);

        // Follows the same pattern as updateGraphCompleted, applied to the star lab and the star
        // rows.
        if(graphWriting.isStar()){

            Enums.APPLICATION_MODULE module = Enums.APPLICATION_MODULE.GRAPH_SAMPLE;

            StarLab.get(context).addItemStar(new Star(graphWriting.getId(), module.getValue(), graphWriting.getModelFullText()));
            dataBaseHelper.insertStar(graphWriting.getId(), module.getValue());

        } else {

            Enums.APPLICATION_MODULE module = Enums.APPLICATION_MODULE.GRAPH_SAMPLE;

            StarLab.get(context).removeItemStar(new Star(graphWriting.getId(), module.getValue(), graphWriting.getModelFullText()));
            dataBaseHelper.deleteStar(graphWriting.getId(), module.getValue());

        }
    }
}
