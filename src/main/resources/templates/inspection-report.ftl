<#ftl output_format="XML">
<#assign order = orderDetail>
<html>
<head>
<meta charset="UTF-8"/>
<style>
    body { font-family: report-font; font-size: 12pt; }
    h1 { text-align: center; font-size: 18pt; }
    table { width: 100%; border-collapse: collapse; }
    td { padding: 4pt; vertical-align: top; }
    .title { font-weight: bold; width: 20%; }
</style>
</head>
<body>
<h1>${order.docHospitalName!}检查报告单</h1>
<table>
    <tr><td class="title">患者信息</td><td>${order.patientInfo!}</td><td class="title">门诊号</td><td>${order.patientNoCard!}</td></tr>
    <tr><td class="title">申请日期</td><td>${order.createTimeStr!}</td><td class="title">报告日期</td><td>${order.applyTimeStr!}</td></tr>
    <tr><td class="title">检查类型</td><td>${order.checkTypeName!}</td><td class="title">检查部位</td><td>${order.checkPartName!}</td></tr>
    <tr><td class="title">检查项目</td><td colspan="3">${order.checkItemName!}</td></tr>
</table>
<h3>影像所见</h3>
<p>${order.imageValue!}</p>
<h3>诊断意见</h3>
<p>${order.reportContent!}</p>
<table>
    <tr><td class="title">诊断专家</td><td>${order.expertName!}</td><td class="title">专家签名</td><td>${order.expertSignature!}</td></tr>
</table>
</body>
</html>
