/*
 * Serializable lesson record filled from Lesson.json. Its ids pack language, category and lesson
 * number into decimal digits, which the getters split apart.
 */
package coding.yu.codeexample100.bean;

import java.io.Serializable;

public class CodeLesson implements Serializable {

    //course global id
    public int id;
    //category id
    public int sortId;
    public String name;
    public String description;
    public String path;
    public int lines;

    // 根据分类id获取某课程属于哪一编程语言
    public int getCodeType(){
        return sortId/100;
    }

    //根据分类id获取某课程属于哪一编程语言的哪一内容大类
    public int getCodeSortIdInType(){
        return sortId % 100;
    }

    //根据课程id获取课程在内容大类中的编号
    public int getCodeLessonIdInSort(){
        // With id 30215 this returns 15. The category id is id / 100, which is 302, and that gives
        // language 3 and category 2.
        return id % 100;
    }


    @Override
    public String toString() {
        return "CodeLesson{" +
                "id=" + id +
                ", sortId=" + sortId +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", path='" + path + '\'' +
                ", lines=" + lines +
                '}';
    }

    //此为非json数据
    public String title;

}
