/*
 * Shows one editable row for each string in the dataset and keeps a parallel list of Molecule
 * entries whose indices match the row positions. Row text edits write name, taken mass and molar
 * mass into the entry at the row's current position. Whenever molar mass is positive, moles are
 * recomputed as taken mass divided by molar mass and shown in the row. A row's remove button asks
 * the hosting MainActivity to drop that row, then removes the matching entry so later entries stay
 * aligned with their rows.
 */
package com.valdalia.labbro;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MoleRecyclerAdapter extends RecyclerView.Adapter<MoleRecyclerAdapter.MyViewHolder> {


    /**
     * Holds only the inflated row layout; onBindViewHolder looks up each child view through it on
     * every bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView num;
        public MyViewHolder(LinearLayout v) {
            super(v);
            layout = v;
        }
    }

    private ArrayList<String> mDataset;
    private Context context;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    int lastPosition = -1;

    /**
     * Filled by onBindViewHolder, one entry per row, so its indices line up with positions.
     */
    ArrayList<Molecule> molecules;

    // Provide a suitable constructor (depends on the kind of dataset)
    public MoleRecyclerAdapter(ArrayList<String> myDataset,Context context)
    {
        mDataset = myDataset;
        this.context = context;
        molecules = new ArrayList<>();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MoleRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_list,parent,false);

        MyViewHolder vh = new MyViewHolder(linearLayout);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final TextView numst = holder.layout.findViewById(R.id.number);
        final ImageButton ib = holder.layout.findViewById(R.id.listButton);
        final EditText takenMass = holder.layout.findViewById(R.id.recylcerTakenMass);
        final EditText molarMass = holder.layout.findViewById(R.id.recylcerMolarMass);
        final TextView tMoles = holder.layout.findViewById(R.id.recylcerTMoles);
        final EditText name = holder.layout.findViewById(R.id.recylcerName);

        // A new watcher is added on each bind; each reads the row's current position, which
        // moves up when a row above is removed.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the position when the text changes rather than using the bound position,
                // so an edit lands on the right entry after rows above it were removed.
                int position = holder.getAdapterPosition();
                molecules.get(position).name = name.getText().toString();
            }
        });

        takenMass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                // An empty field, or one that is no number yet such as ".", leaves the stored
                // value unchanged.
                try {
                if(!takenMass.getText().toString().isEmpty())
                molecules.get(position).TakenMass = Float.parseFloat(takenMass.getText().toString());
                } catch (NumberFormatException e) { }

                // The positive check avoids dividing by zero before a molar mass is entered; for
                // example, taken mass 18 and molar mass 18 give 1.0 moles, shown as "1.0".
                if(molecules.get(position).molarMass>0)
                {
                    molecules.get(position).moles = molecules.get(position).TakenMass / molecules.get(position).molarMass;
                    tMoles.setText(molecules.get(position).moles + "");
                }

            }
        });

        molarMass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rules as the taken-mass watcher, applied to molar mass: empty or unparsable
                // text keeps the old value.
                int position = holder.getAdapterPosition();
                try {
                if(!molarMass.getText().toString().isEmpty())
                    molecules.get(position).molarMass = Float.parseFloat(molarMass.getText().toString());
                } catch (NumberFormatException e) { }

                if(molecules.get(position).molarMass>0)
                {
                    molecules.get(position).moles = molecules.get(position).TakenMass / molecules.get(position).molarMass;
                    tMoles.setText(molecules.get(position).moles + "");
                }


            }
        });

                // The first row's button is disabled, so the first row cannot be removed through
                // its own button.
                ib.setEnabled(position != 0);

        // A dataset value of "3" is shown as "3.".
        numst.setText(mDataset.get(position) + ".");




        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The cast needs the constructor's context to be a MainActivity; any other context
                // throws ClassCastException when the button is clicked.
                MainActivity m = (MainActivity) context;
                m.remove(position);
                // Entries after it shift down by one, as the rows below it do.
                molecules.remove(position);

            }
        });

        setAnimation(holder.itemView,position);


        // Pads the list until the bound position has an entry; each new entry takes its index as
        // its name and zeros elsewhere. With two entries, binding position 4 adds entries named
        // "2", "3" and "4".
        while(molecules.size() <= position)
        molecules.add(new Molecule(0,0,molecules.size() + "",0,0));

    }
    @Override
    public int getItemCount() {
        // The row count comes from the dataset, not from the molecule list, which only grows as
        // rows are bound.
        return mDataset.size();
    }

    /**
     * Animates a row only when its position is beyond every position animated before, so scrolling
     * back to earlier rows does not replay the animation.
     */
    private void setAnimation(View v,int p)
    {
        if(p>lastPosition)
        {
            Animation ani = AnimationUtils.loadAnimation(context,R.anim.recycler_anim);
            v.startAnimation(ani);
            lastPosition = p;
        }
    }

    /**
     * Returns the adapter's own list, so callers see later edits and removals and their changes
     * reach the adapter.
     */
    public ArrayList<Molecule> getMolecules()
    {
        return molecules;
    }

}
