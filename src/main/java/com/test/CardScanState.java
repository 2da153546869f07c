package com.test;

import io.card.payment.CreditCard;

/** Keeps track of card scan state, particularly
 *  which edges and digits we've received reads for. */
public class CardScanState
{
	/** did we find Top, Bottom, Left or Right edges in the image? */
	public boolean topFound, bottomFound, leftFound, rightFound;
	/** recognized digit at each position; a value outside [0-9] ends the number. */
	public int[] digits = new int[16];
	public boolean detected = false;
	/** detected expiry month and year */
	public int expiryMonth, expiryYear;
	public float focus;
	public CreditCard card = new CreditCard();
	
	public CardScanState()
	{
		// Both ends start at -1, so an unfilled state builds an empty number. A full read is
		// capped at 15 digits unless position 15 is overwritten.
		digits[0] = -1;
		digits[15] = -1;
	}
	

	public boolean matchesEdges(CardScanState oth)
	{
		return (oth.topFound == this.topFound)
				&& (oth.bottomFound == this.bottomFound)
				&& (oth.leftFound == this.leftFound)
				&& (oth.rightFound == this.rightFound);
	}
	public boolean allEdgesFound()
	{
		return (topFound && bottomFound && rightFound && leftFound);		
	}
	public int countEdges()
	{
		int numFound = 0;
		if (topFound) numFound++;
		if (bottomFound) numFound++;
		if (leftFound) numFound++;
		if (rightFound) numFound++;
		return numFound;
	}
	public boolean isDetected()
	{
		return detected;
	}
	/** export current object state as a CreditCard */
	public CreditCard buildCard()
	{
		// Digits are collected until the first value outside 0–9, e.g. {4, 1, -1, ...} gives "41".
		// Each call overwrites the same CreditCard instance.
		String digs = new String();
		for (int i = 0; i < 16; i++)
		{
			if (digits[i] < 0 || digits[i] >= 10)
				break;
			digs += String.valueOf(digits[i]);
		}
		card.cardNumber = digs;
		card.expiryMonth = expiryMonth;
		card.expiryYear = expiryYear;
		return card;
	}
}
