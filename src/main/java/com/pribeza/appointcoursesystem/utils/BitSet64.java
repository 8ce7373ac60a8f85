/*
 * Holds up to 64 boolean flags packed into one long, with single-bit set, clear and test, plus
 * whole-set and, or, xor and and-not operations that change this set in place.
 */
package com.pribeza.appointcoursesystem.utils;

public class BitSet64 {
	protected long _flags;
	
	public BitSet64(){
		this._flags = 0;
	}
	
	public BitSet64(long value){
		this._flags = value;
	}
	
	public long value(){
		return this._flags;
	}
	
	public void set(int pos){
		// Java uses only the low six bits of a long shift count, so pos 64 addresses bit 0 and pos
		// -1 addresses bit 63; pos 3 gives mask 8.
		long flag = 1L << pos;
		_flags |= flag;
	}
	
	public void set(int bitIndex, boolean value){
		if (value){
			this.set(bitIndex);
		} else {
			this.clear(bitIndex);
		}
	}
	
	public void clear(int pos){
		long flag = 1L << pos;
		_flags &= ~flag;
	}
	
	public void clear(){
		_flags = 0;
	}
	
	public boolean get(int pos){
		long flag = 1L << pos;
		return (_flags & flag) != 0;
	}
	
	public boolean is_empty(){
		return _flags == 0;
	}
	
	public void and(BitSet64 other){
		this._flags &= other._flags;
	}
	
	public void or(BitSet64 other){
		this._flags |= other._flags;
	}
	
	public void xor(BitSet64 other){
		this._flags ^= other._flags;
	}
	
	public void andNot(BitSet64 set){
		this._flags &= ~set._flags;
	}
}
