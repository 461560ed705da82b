/*
 * Reads an asset text file of "name = values" lines and stores the space-separated integers after
 * each '=' as rows of four int columns. load finds the first '=' on each line and hands the rest
 * of the line to parseFields, which fills the current row column by column. The column counter
 * lives in the table and is not reset per line or by clear, so a line with six numbers leaves the
 * next line's first number in column 2 of the second row.
 */
package com.brimero.kiwitheparrot;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ConfigTable 
{
	private ArrayList<ConfigRow> rows;
	/**
	 * Next column to fill, 0 to 3; a new row is added only when it is 0.
	 */
	private int column;	
	public class ConfigRow
	{
		int first;
		int second;
		int third;
		int fourth;
		public ConfigRow()
		{
			first = 0;
			second = 0;
			third = 0;
			fourth = 0;
			
		}
		/**
		 * Column values outside 0 to 3 are ignored.
		 */
		public void set(int column, int value)
		{
			if (column == 0)
			{
				first = value;
			}
			if (column == 1)
			{
				second = value;
			}
			if (column == 2)
			{
				third = value;
			}
			if (column == 3)
			{
				fourth = value;
			}
		}
	}

	public ConfigTable()
	{
		rows = new ArrayList<ConfigRow>();
		column = 0;	
	}
	/**
	 * A field is stored only when a space follows it. Two spaces in a row give an empty substring,
	 * and Integer.parseInt then throws NumberFormatException, which load does not catch. Example:
	 * "a = 1 2 3 4 " with start 4 fills one row with 1, 2, 3, 4.
	 */
	private void parseFields(int start, int end, String line) 
	{
		int counter = start;
		while (counter < end)
		{
			if (line.charAt(counter) == ' ')
			{
				if (column == 0)
					rows.add(new ConfigRow());
				rows.get(rows.size() - 1).set(column, Integer.parseInt((String) line.subSequence(start, counter)) );				
				column++;
				if (column > 3)
				{
					column = 0;
				}
				
				start = counter + 1; //next field begins after the space
			}
			counter++;
		}
		
	}
	public void clear()
	{
		rows.clear();		
	}
	public int size()
	{
		return rows.size();		
	}
	public ConfigRow getRow(int index)
	{
		return rows.get(index);
	}
	public void load(Context c, String textFile)
	{
        InputStream is;
        BufferedReader reader = null;
		try 
		{
			is = c.getAssets().open(textFile);
			reader = new BufferedReader (new InputStreamReader(is, "UTF-8"));
			
	    	String line = "";
	        while((line = reader.readLine()) != null)
	        {
	        	// Puts a space after the last number, without which parseFields would never store
	        	// it.
	        	line += ' ';
	        	for (int letter = 0; letter < line.length(); letter++)
	        	{
	        		if (line.charAt(letter) == '=')
	        			{
	        				parseFields(letter + 2, line.length() , line); //Skip '=' and the character after it
	        				break;
	        			}
	        	}

	        }
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (reader != null)
					reader.close();
			} catch (IOException e) 
			{
				e.printStackTrace();
			}


		}
        
	}
}
