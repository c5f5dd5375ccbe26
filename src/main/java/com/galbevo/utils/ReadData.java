/*
 * Reads the first line of a file under the external storage root and turns it into one Card by
 * splitting it on commas into seven fields. readData returns a one-element list on success. Every
 * other case returns null after logging: a missing file, an empty file, a line with fewer than
 * seven fields, a read error, or any exception from building the Card.
 */
package com.galbevo.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.galbevo.database.Card;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ReadData {
    List<Card> cardsList;

    private Context _context;
    public ReadData(Context context){
        this._context=context;
    }

   public List<Card> readData(String aFile){
       // The list is rebuilt on each call, so a result from an earlier call is not added to.
       cardsList= new ArrayList<>();
        // aFile is appended with no separator, so it needs a leading slash, e.g. "/cards.txt"
        // gives "<storage root>/cards.txt".
        String filename = Environment.getExternalStorageDirectory().getPath() + aFile;
        File file = new File(filename);
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        BufferedReader reader=null;
        if (inputStream != null){
            reader =new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
        }
        // null check to see if object is not null
        if (reader!=null) {
            // Declared before the try so that whichever catch runs can log the text being parsed.
            String line= "";
            try {
                // Only the first line is read; any further lines are ignored.
                line= reader.readLine();


                // if the file is just created, its content would be null

                if (line != null) {
                    // A limit of 7 keeps any commas after the sixth inside the last field, e.g.
                    // "a,b,c,d,e,f,g,h" gives "g,h" as field seven. A line with fewer than seven
                    // fields throws on RowData[6] in the log call below, before any Card is added.
                    String[] RowData = line.split(",",7);

                    Log.e("Card Line",line);
                    Log.e("Card token",RowData[0]+","+RowData[1]+","+RowData[2]+","+RowData[3]+","+RowData[4]+","+RowData[5]+","+RowData[6]);
                    cardsList.add(new Card(RowData[0],RowData[1],RowData[2],RowData[3],RowData[4],RowData[5],RowData[6]));

                    // Returning from inside the try still runs the finally block, so the reader is
                    // closed on success too.
                    return cardsList;
                }
                else {
                    Log.e("Read File", "Just Created ");
                }
            }


            // catches the ArrayIndexOutBoundsException
            catch(ArrayIndexOutOfBoundsException e){
                // The subclass has to be caught before IndexOutOfBoundsException; placed after the
                // broader clause, it would not compile.
                Log.e("Read File", "ArrayIndexOutOfBoundsException" + line, e);
                e.printStackTrace();
            }

            // catches the IndexOutOfBoundsException
            catch(IndexOutOfBoundsException e){
                Log.e("Read File", "IndexOutOfBoundsException" + line, e);
                e.printStackTrace();
            }

            catch(IOException e) {
                Log.e("Read File", "IOException" + line, e);
                e.printStackTrace();
            }
            catch(Exception e) {
                Log.e("Read File", "Exception" + line, e);
                e.printStackTrace();
            }
            finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after every failure and after an empty file, so callers get null, never an empty
        // list.
        return null;
    }
}
