/*
 * Holds one post's parsed JSON fields for a list row.
 */
package lf.toop.data;

//实体
	public  class cellData
	{
        public int id=-1;//列表序号
		/**
		 * Read as epoch milliseconds by Long.parseLong, so it must stay numeric.
		 */
		public String publishDate="0";//发布时间
		protected String editDate="0";
		public String postText="";//文字内容
		public String postImage="";//图像地址
		public String imageHeight="";
		public String imageWidth="";
		public String username="";//用户名
		public String userImage="";//用户图像
		public String webId="-1";
		public String postSound="";
	}
