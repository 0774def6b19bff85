package unnamed;

public class MediaStream implements Checksummed
{
   public String Name;
   public int StreamID;
   
   /** ID of the StreamInfo (StreamInfoID) */
   public String StreamInfo_ID;
   
   /** used as cache */
   public StreamInfo mStreamInfo;

   public String mStreamType;

   public MediaStream() 
   {};
   
   public MediaStream( String streamType, int streamID, StreamInfo streamInfo )
   {
	   this.mStreamType = streamType;
	   this.StreamID = streamID;
	   this.mStreamInfo = streamInfo;
   }
   
   /**
    * Returns the Stream Type AudioStream or Subtitle
    */
   public String getStreamType()
   {	
	   return this.mStreamType;
   }
   
  
   
   /**
    * Returns a Stream ID, the ID used to request the specific stream.
    * Has nothing todo with other IDs like StreamInfoID.
    	*/
   public int getBluPrintID()
   {
   	return this.StreamID;
   }
   

	public Language getLangInfo()
	{
		return this.getStreamInfo().getLangInfo();
	}
	
	/**
	 * Returns true if the stream is an added value content
	 * @return
	 */
	public boolean IsAddedValue()
	{
		return this.getStreamInfo().IsAddedValue();
	}
	
	public StreamInfo getStreamInfo()
	{
		if ( mStreamInfo == null )
		{
			//check for IDs
			if( this instanceof AudioStream )
			{
				mStreamInfo = StreamMatcher.GetAudioStreamInfo( StreamInfo_ID );
			}
			else
			{
				//get the subtitle stream info
				mStreamInfo = StreamMatcher.GetSubStreamInfo( StreamInfo_ID );				
			}
		}
		return mStreamInfo;
	} 
}
