package com.renrevia.giml;

import java.util.ArrayList;

/**
 * Class ResponsesItem.
 */
public class ResponsesItem implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.List<PrimaryAnswer> primaryAnswerList;

    private java.util.List<Purpose> purposeList;

    private java.lang.Object _choiceValue;


      //----------------/
     //- Constructors -/
    //----------------/

    public ResponsesItem() {
        super();
        // Both lists start empty here and this class only clears and refills them, never replaces
        // them. So the counts begin at zero, the array getters return zero-length arrays, and the
        // iterators never see null.
        this.primaryAnswerList = new ArrayList<>();
        this.purposeList = new ArrayList<>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vPrimaryAnswer
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addPrimaryAnswer(PrimaryAnswer vPrimaryAnswer)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. A null element is stored as given, and the same object may be added
        // more than once.
        this.primaryAnswerList.add(vPrimaryAnswer);
    }

    /**
     * 
     * 
     * @param index
     * @param vPrimaryAnswer
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addPrimaryAnswer(int index, PrimaryAnswer vPrimaryAnswer)
        throws java.lang.IndexOutOfBoundsException
    {
        // Inserts before the element now at index and shifts later ones up. Index may equal the
        // size, which appends. Below 0 or above the size, the list itself throws.
        this.primaryAnswerList.add(index, vPrimaryAnswer);
    }

    /**
     * 
     * 
     * @param vPurpose
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addPurpose(Purpose vPurpose)
        throws java.lang.IndexOutOfBoundsException
    {
        // Same rules as addPrimaryAnswer: appends, and keeps nulls and duplicates.
        this.purposeList.add(vPurpose);
    }

    /**
     * 
     * 
     * @param index
     * @param vPurpose
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addPurpose(int index, Purpose vPurpose)
        throws java.lang.IndexOutOfBoundsException
    {
        this.purposeList.add(index, vPurpose);
    }

    /**
     * Method enumeratePrimaryAnswer.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration<? extends PrimaryAnswer> enumeratePrimaryAnswer()
    {
        // The enumeration walks the live list, so changing the answers while enumerating can fail
        // with ConcurrentModificationException.
        return java.util.Collections.enumeration(this.primaryAnswerList);
    }

    /**
     * Method enumeratePurpose.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration<? extends Purpose> enumeratePurpose(
    )
    {
        return java.util.Collections.enumeration(this.purposeList);
    }

    /**
     * Returns the value of field 'choiceValue'. The field
     * 'choiceValue' has the following description: internal
     * content storage
     * 
     * @return the value of field 'ChoiceValue'.
     */
    public java.lang.Object getChoiceValue(
    )
    {
        return this._choiceValue;
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public PrimaryAnswer getPrimaryAnswer(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this.primaryAnswerList.size())) {
            // With three answers and index 5 the message reads "not in range [0..2]". On an empty
            // list the upper bound prints as -1.
            throw new IndexOutOfBoundsException("getPrimaryAnswer: Index value '" + index + "' not in range [0.." + (this.primaryAnswerList.size() - 1) + "]");
        }
        
        return primaryAnswerList.get(index);
    }

    /**
     * Method getPrimaryAnswer.Returns the contents of the
     * collection in an Array.
     * 
     * @return this collection as an Array
     */
    public PrimaryAnswer[] getPrimaryAnswer()
    {
        // toArray fills a new array sized to the list, so the caller gets a snapshot. Changing the
        // array does not touch the list, though the elements are the same objects.
        PrimaryAnswer[] array = new PrimaryAnswer[0];
        return this.primaryAnswerList.toArray(array);
    }

    /**
     * Method getPrimaryAnswerCount.
     * 
     * @return The size of the collection
     */
    public int getPrimaryAnswerCount()
    {
        return this.primaryAnswerList.size();
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public Purpose getPurpose(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this.purposeList.size())) {
            throw new IndexOutOfBoundsException("getPurpose: Index value '" + index + "' not in range [0.." + (this.purposeList.size() - 1) + "]");
        }
        
        return purposeList.get(index);
    }

    /**
     * Method getPurpose.Returns the contents of the collection in
     * an Array.
     * 
     * @return this collection as an Array
     */
    public Purpose[] getPurpose()
    {
        Purpose[] array = new Purpose[0];
        return this.purposeList.toArray(array);
    }

    /**
     * Method getPurposeCount.
     * 
     * @return The size of the collection
     */
    public int getPurposeCount()
    {
        return this.purposeList.size();
    }

    /**
     * Method iteratePrimaryAnswer.
     * 
     * @return Iterator
     */
    public java.util.Iterator<? extends PrimaryAnswer> iteratePrimaryAnswer()
    {
        // Fail-fast iterator over the live list. Its remove() deletes from this item's answers
        // directly.
        return this.primaryAnswerList.iterator();
    }

    /**
     * Method iteratePurpose.
     * 
     * @return Iterator
     */
    public java.util.Iterator<? extends Purpose> iteratePurpose()
    {
        return this.purposeList.iterator();
    }

    public void removeAllPrimaryAnswer()
    {
        this.primaryAnswerList.clear();
    }

    public void removeAllPurpose()
    {
        this.purposeList.clear();
    }

    /**
     * Method removePrimaryAnswer.
     * 
     * @param vPrimaryAnswer
     * @return true if the object was removed from the collection.
     */
    public boolean removePrimaryAnswer(PrimaryAnswer vPrimaryAnswer)
    {
        // Removes only the first element equal to the argument by equals(); later duplicates stay.
        boolean removed = primaryAnswerList.remove(vPrimaryAnswer);
        return removed;
    }

    /**
     * Method removePrimaryAnswerAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public PrimaryAnswer removePrimaryAnswerAt(int index)
    {
        // No bounds check of its own here. An out-of-range index throws IndexOutOfBoundsException
        // from the list, with the list's message rather than the one above.
        java.lang.Object obj = this.primaryAnswerList.remove(index);
        return (PrimaryAnswer) obj;
    }

    /**
     * Method removePurpose.
     * 
     * @param vPurpose
     * @return true if the object was removed from the collection.
     */
    public boolean removePurpose(Purpose vPurpose)
    {
        // Only the first equal purpose is removed.
        boolean removed = purposeList.remove(vPurpose);
        return removed;
    }

    /**
     * Method removePurposeAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public Purpose removePurposeAt(int index)
    {
        java.lang.Object obj = this.purposeList.remove(index);
        return (Purpose) obj;
    }

    /**
     * 
     * 
     * @param index
     * @param vPrimaryAnswer
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setPrimaryAnswer(int index, PrimaryAnswer vPrimaryAnswer)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this.primaryAnswerList.size())) {
            throw new IndexOutOfBoundsException("setPrimaryAnswer: Index value '" + index + "' not in range [0.." + (this.primaryAnswerList.size() - 1) + "]");
        }
        
        // Replaces in place, so the size and the positions of the other answers stay the same.
        this.primaryAnswerList.set(index, vPrimaryAnswer);
    }

    /**
     * 
     * 
     * @param vPrimaryAnswerArray
     */
    public void setPrimaryAnswer(PrimaryAnswer[] vPrimaryAnswerArray)
    {
        //-- copy array
        primaryAnswerList.clear();
        
        // The list is cleared before this loop, so a null array throws NullPointerException and
        // leaves no answers. Only the elements are kept, not the array, so later changes to the
        // array do not reach this item.
        for (int i = 0; i < vPrimaryAnswerArray.length; i++) {
                this.primaryAnswerList.add(vPrimaryAnswerArray[i]);
        }
    }

    /**
     * 
     * 
     * @param index
     * @param vPurpose
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setPurpose(int index, Purpose vPurpose)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this.purposeList.size())) {
            throw new IndexOutOfBoundsException("setPurpose: Index value '" + index + "' not in range [0.." + (this.purposeList.size() - 1) + "]");
        }
        
        this.purposeList.set(index, vPurpose);
    }

    /**
     * 
     * 
     * @param vPurposeArray
     */
    public void setPurpose(Purpose[] vPurposeArray)
    {
        //-- copy array
        purposeList.clear();
        
        // Same order as setPrimaryAnswer(PrimaryAnswer[]): a null array throws after clearing and
        // leaves no purposes.
        for (int i = 0; i < vPurposeArray.length; i++) {
                this.purposeList.add(vPurposeArray[i]);
        }
    }

}
